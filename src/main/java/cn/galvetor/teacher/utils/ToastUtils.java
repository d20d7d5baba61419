/*
 * Shows short messages either as system toasts or as Crouton banners at the top of an activity.
 * The toast methods without an activity get their context from FLParametersProxyFactory's proxy
 * and do nothing when it is null. The ...OnUI methods post their work to the given activity's UI
 * thread, so they can be called from background threads. Every banner method first cancels any
 * showing Crouton, and all banners share one style. Exceptions are printed and swallowed, not
 * passed on.
 */
package cn.galvetor.teacher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.view.crouton.Crouton;
import cn.galvetor.teacher.view.crouton.Style;

public class ToastUtils {

	/**
	 * Style used for every banner this class shows.
	 */
	private static Style style = Style.CONFIRM;

	/**
	 * Shows the toast on the calling thread; a failure there, such as calling from a thread
	 * without a Looper, is caught and printed.
	 */
	public static void showShortToast(String text) {
		final Context context = FLParametersProxyFactory.getProxy()
				.getContext();
		if (context != null) {
			try {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void showLongToast(String text) {
		final Context context = FLParametersProxyFactory.getProxy()
				.getContext();
		if (context != null) {
			try {
				Toast.makeText(context, text, Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only a missing resource is caught here; other exceptions propagate, unlike in the String
	 * overloads.
	 */
	public static void showShortToast(int resId) {
		final Context context = FLParametersProxyFactory.getProxy()
				.getContext();
		if (context != null) {
			try {
				Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public static void showLongToast(int resId) {
		final Context context = FLParametersProxyFactory.getProxy()
				.getContext();
		if (context != null) {
			try {
				Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The try only covers posting the Runnable; an exception thrown later inside run() is not
	 * caught here.
	 */
	public static void showShortToastOnUI(final Activity activity,
			final String alert) {
		try {
			activity.runOnUiThread(new Runnable() {

				public void run() {
					Toast.makeText(activity, alert, Toast.LENGTH_SHORT).show();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void showShortToastOnUI(final Activity activity,
			final int alert) {
		try {
			activity.runOnUiThread(new Runnable() {

				public void run() {
					Toast.makeText(activity, alert, Toast.LENGTH_SHORT).show();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void showLongToastOnUI(final Activity activity,
			final String alert) {
		try {
			activity.runOnUiThread(new Runnable() {

				public void run() {
					Toast.makeText(activity, alert, Toast.LENGTH_LONG).show();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void showLongToastOnUI(final Activity activity,
			final int resId) {
		try {
			activity.runOnUiThread(new Runnable() {

				public void run() {
					Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancelling first means the new banner replaces any current one instead of queuing behind it;
	 * the catch sits inside run() because the work happens later on the UI thread.
	 */
	public static void showTextFromTopOnUI(final Activity activity,
			final String alert, final int resid) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Crouton.cancelAllCroutons();
					Crouton.makeText(activity, alert, style, resid).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	public static void showTextFromTopOnUI(final Activity activity,
			final int alert, final int resid) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Crouton.cancelAllCroutons();
					Crouton.makeText(activity, alert, style, resid).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Runs directly on the calling thread instead of posting to the UI thread.
	 */
	public static void showTextFromTop(Activity activity, String alert,
			int resid) {
		try {
			Crouton.cancelAllCroutons();
			Crouton.makeText(activity, alert, style, resid).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showTextFromTop(Activity activity, int textResourceId,
			int layoutId) {
		try {
			Crouton.cancelAllCroutons();
			Crouton.makeText(activity, textResourceId, style, layoutId).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
