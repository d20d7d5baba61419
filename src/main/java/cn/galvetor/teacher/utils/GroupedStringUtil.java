package cn.galvetor.teacher.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts contact lists for the indexed list: "#" (names starting with a digit or other non-letter)
 * first, then A to Z by first letter, ignoring case.
 */
public class GroupedStringUtil {

	public interface Sortable {
		String getStringToSort();
	}

	public static <T extends Sortable> void srot2(List<T> list) {
		if (list == null) {
			return;
		}
		Collections.sort(list, new Comparator<T>() {
			@Override
			public int compare(T a, T b) {
				return key(a).compareTo(key(b));
			}
		});
	}

	/** Empty and non-letter keys sort before letters. */
	private static String key(Sortable s) {
		String str = s == null ? null : s.getStringToSort();
		if (str == null || str.length() == 0) {
			return "";
		}
		str = str.toUpperCase();
		char c = str.charAt(0);
		return (c >= 'A' && c <= 'Z') ? "1" + str : "0" + str;
	}
}
