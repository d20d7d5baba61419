package cn.galvetor.teacher.share;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.utils.ImageUtil;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.StringUtils;

import java.io.File;

/**
 * Shares through the system chooser (ACTION_SEND): the text with the link, and the image when
 * one is given (a file, a bitmap or a drawable resource).
 */
public class ShareHelper {

	private final Activity activity;
	private final String content;
	private final String targetUrl;
	private final File imageFile;
	private final Bitmap bitmap;
	private final int imageResId;

	public ShareHelper(Activity activity, SHARE_TYPE type, String content, String targetUrl, File imageFile,
			Bitmap bitmap, int imageResId) {
		this.activity = activity;
		this.content = content;
		this.targetUrl = targetUrl;
		this.imageFile = imageFile;
		this.bitmap = bitmap;
		this.imageResId = imageResId;
	}

	public void shareBabyNews() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, StringUtils.isEmpty(content) ? targetUrl : content + " " + targetUrl);
		Uri image = getImageUri();
		if (image != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, image);
		} else {
			intent.setType("text/plain");
		}
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.title_share)));
	}

	private Uri getImageUri() {
		if (imageFile != null && imageFile.exists()) {
			return Uri.fromFile(imageFile);
		}
		if (bitmap != null) {
			// A downloaded bitmap is written to the cache so it can be attached
			File file = new File(SDcardUtils.getCachePath(activity, "/cacheImg"), "share.jpg");
			ImageUtil.saveBitmap(bitmap, file, false);
			return Uri.fromFile(file);
		}
		if (imageResId != 0) {
			return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + activity.getPackageName() + "/" + imageResId);
		}
		return null;
	}
}
