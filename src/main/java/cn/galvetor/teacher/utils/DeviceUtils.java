/*
 * Display helpers: screen metrics, dp-to-pixel conversion and a camera-feature check.
 */
package cn.galvetor.teacher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class DeviceUtils {

	public static DisplayMetrics getScreenResolution(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	public static int dip2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds before the cast truncates. At density 2.75, 10 dp gives 27.5 + 0.5, so
		// 28.
		return (int) (dp * scale + 0.5f);
	}

	public static boolean hasCamera(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}
}
