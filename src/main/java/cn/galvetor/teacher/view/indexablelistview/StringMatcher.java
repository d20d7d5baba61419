package cn.galvetor.teacher.view.indexablelistview;

/**
 * Matches list values against the section letters of an indexed list.
 */
public class StringMatcher {

	/**
	 * True when value starts with keyword, ignoring case; false when either is null or empty.
	 */
	public static boolean match(String value, String keyword) {
		if (value == null || keyword == null || keyword.length() == 0
				|| value.length() < keyword.length()) {
			return false;
		}
		return value.regionMatches(true, 0, keyword, 0, keyword.length());
	}
}
