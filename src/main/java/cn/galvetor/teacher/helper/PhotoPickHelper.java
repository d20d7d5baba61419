package cn.galvetor.teacher.helper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore.MediaColumns;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.CYListDialog;

/**
 * Asks for a photo from the camera (request 212) or the gallery (213) and gives back the picked
 * photo's path from the activity's result.
 */
public class PhotoPickHelper {

	private final Activity activity;
	private CYListDialog dialog;
	private File cameraFile;

	public PhotoPickHelper(Activity activity) {
		this.activity = activity;
	}

	public void show(String fromCamera, String fromPhotos) {
		if (dialog == null) {
			dialog = new CYListDialog(activity, false, activity.getString(R.string.dlg_tishi), null,
					new String[] { fromCamera, fromPhotos }, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (position == 0) {
								String photoCacheDir = SDcardUtils.checkSDcardAndGetCachePath(activity, "/photos");
								if (!DeviceUtils.hasCamera(activity.getApplicationContext())) {
									ToastUtils.showShortToast(R.string.prompt_no_camera);
								} else if (StringUtils.isEmpty(photoCacheDir)) {
									ToastUtils.showShortToast(R.string.sdcard_no_exist);
								} else {
									cameraFile = new File(photoCacheDir, System.currentTimeMillis() + ".jpg");
									IntentUtils.openCamera(activity, cameraFile);
								}
							} else {
								IntentUtils.photoIntent(activity);
							}
						}
					});
		}
		if (!activity.isFinishing()) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** The photo's path for a camera or gallery result, otherwise null. */
	public String getPath(int requestCode, Intent data) {
		String path = null;
		switch (requestCode) {
			case 212:// 拍照
				if (cameraFile != null && cameraFile.exists()) {
					SystemDAO.insertSystemPhotos(activity.getApplicationContext(), cameraFile);
					path = cameraFile.getAbsolutePath();
				}
				break;
			case 213:// 图库
				if (data != null && data.getData() != null) {
					Cursor cursor = activity.getContentResolver().query(data.getData(), null, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						path = cursor.getString(cursor.getColumnIndex(MediaColumns.DATA));
					}
					if (cursor != null) {
						cursor.close();
					}
				}
				break;
			default:
				break;
		}
		return path;
	}
}
