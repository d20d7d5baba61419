/*
 * Writes debug and info logs only while DEBUG is true; the flag starts from the build type and can
 * be reassigned at run time.
 */
package cn.galvetor.teacher.utils;

import android.util.Log;

import cn.galvetor.teacher.BuildConfig;

/**
 * Log wrapper; callers check DEBUG before logging.
 */
public class LogUtils {

	public static boolean DEBUG = BuildConfig.DEBUG;

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}
}
