/*
 * Builds strings of random decimal digits from one shared Random.
 */
package cn.galvetor.teacher.utils;

import java.util.Random;

public class RandomUtil {

	private static final Random random = new Random();

	/**
	 * n random decimal digits.
	 */
	public static String rand(int n) {
		StringBuilder sb = new StringBuilder(n);
		for (int i = 0; i < n; i++) {
			// Each digit is 0 to 9, so leading zeros are kept, e.g. "0427"; an n of 0 gives "".
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}
}
