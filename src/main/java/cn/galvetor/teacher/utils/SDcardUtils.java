package cn.galvetor.teacher.utils;

import android.content.Context;
import android.os.Environment;

import cn.galvetor.teacher.core.FLParametersProxyFactory;

import java.io.File;

/**
 * Cache directories of the app: on external storage when it is mounted, otherwise internal.
 * Every returned directory exists.
 */
public class SDcardUtils {

	/** The sub-directories cleared by clearCache ("/photos" holds the user's own photos). */
	private static final String[] CACHE_DIRS = { "/cacheImg", "/cacheVideo", "/cacheMusic" };

	private static boolean isMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** sub starts with a slash, e.g. "/photos". */
	public static String getCachePath(Context context, String sub) {
		File base = isMounted() ? context.getExternalCacheDir() : null;
		if (base == null) {
			base = context.getCacheDir();
		}
		File dir = new File(base.getPath() + sub);
		dir.mkdirs();
		return dir.getPath();
	}

	/** "" when no SD card is mounted. */
	public static String checkSDcardAndGetCachePath(Context context, String sub) {
		if (!isMounted()) {
			return "";
		}
		return getCachePath(context, sub);
	}

	/** The public camera directory, or "" without SD card. */
	public static String getSystemPhotoPath(Context context) {
		if (!isMounted()) {
			return "";
		}
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		dir.mkdirs();
		return dir.getPath();
	}

	/** Where DownloadService saves the APK; external when mounted so the installer can read it. */
	public static String getApkCachePath(Context context) {
		return getCachePath(context, "/apk");
	}

	public static void clearCache(Context context) {
		for (String sub : CACHE_DIRS) {
			File[] files = new File(getCachePath(context, sub)).listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
		}
		FLParametersProxyFactory.getProxy().getImageManager().clearDiskCache();
	}
}
