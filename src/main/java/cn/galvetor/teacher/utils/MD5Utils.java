/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the digest out as hex.
 */
package cn.galvetor.teacher.utils;

import java.security.MessageDigest;

public class MD5Utils {

	/**
	 * MD5 of the UTF-8 bytes as 32 lowercase hex characters.
	 */
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// The mask drops the sign bits that b >> 4 carries in, so the byte 0xA3 yields 'a'
				// and then '3'.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			// A null str fails inside the try and so also surfaces as RuntimeException.
			throw new RuntimeException(e);
		}
	}
}
