/*
 * Stand-in for com.tencent.utils.Util of the Tencent open SDK. Not the SDK's code: written from the
 * app's caller (StudentListFragment).
 */
package com.tencent.utils;

public class Util {

	/** True for null or "". */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
