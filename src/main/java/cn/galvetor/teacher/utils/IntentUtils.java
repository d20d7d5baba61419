package cn.galvetor.teacher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.galvetor.teacher.application.ANIMATION_TYPE;

import java.io.File;

/**
 * Starts screens with a transition, and the system intents (camera, gallery, dialer...).
 * The request codes are the ones the onActivityResult handlers check.
 */
public class IntentUtils {

	private static final int REQUEST_CAMERA = 212;
	private static final int REQUEST_PHOTO = 213;
	private static final int REQUEST_VIDEO = 221;

	public static void startActivity(Activity activity, Intent intent, ANIMATION_TYPE type) {
		activity.startActivity(intent);
		overrideTransition(activity, type);
	}

	public static void startActivity(Activity activity, Class<?> cls, ANIMATION_TYPE type) {
		startActivity(activity, new Intent(activity, cls), type);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode, ANIMATION_TYPE type) {
		activity.startActivityForResult(intent, requestCode);
		overrideTransition(activity, type);
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, ANIMATION_TYPE type) {
		startActivityForResult(activity, new Intent(activity, cls), requestCode, type);
	}

	/** TYPE_NONE keeps the system transition. */
	private static void overrideTransition(Activity activity, ANIMATION_TYPE type) {
		if (type != null && type != ANIMATION_TYPE.TYPE_NONE) {
			activity.overridePendingTransition(type.getEnterAnim(), type.getExitAnim());
		}
	}

	/** System camera; the photo is written to out. */
	public static void openCamera(Activity activity, File out) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/** Gallery pick; the result URI is queried for MediaColumns.DATA. */
	public static void photoIntent(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, REQUEST_PHOTO);
	}

	/** Video pick; the result URI is queried for DATA and DURATION. */
	public static void selectVideoIntent(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, REQUEST_VIDEO);
	}

	public static void netIntent(String url, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the dialer with the number; the user places the call. */
	public static void phoneIntent(String number, Context context) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void toSoftwareRating(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
