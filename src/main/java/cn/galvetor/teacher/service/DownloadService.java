/*
 * Runs update downloads as a started service, off the main thread. Each start with a non-empty
 * "url" extra is queued at most once on a single-thread executor, so downloads run one after
 * another. A worker streams the response into the cache file and reports progress to the file-data
 * table and a notification. It then posts the installer or a failure toast to the main thread.
 * sendQueue is changed only on the main thread: added to in onStartCommand and removed by a posted
 * runnable. The service stops itself once the queue is empty.
 */
package cn.galvetor.teacher.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.core.IFLDatabaseManager;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.MD5Utils;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the update APK ("url") to getApkCachePath()/md5(url).apk, one at a time, with a
 * progress notification, then opens the installer. The v1_file_download row keyed by the url
 * follows VersionHelper's codes: 0 started, 1 loading, 2 complete; it is deleted on failure.
 */
public class DownloadService extends Service {
	private static final String TAG = "<DownloadService>";
	/**
	 * One id for every download, so each update replaces the same notification.
	 */
	private static final int NOTIFICATION_ID = 1201;
	/**
	 * Used separately for the connect timeout and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 15000;

	private ExecutorService threadPool;
	/** Urls queued or running; a repeated start for one of them is ignored. */
	private Set<String> sendQueue = new HashSet<String>();
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A single thread means a second url waits until the first one finishes.
		threadPool = Executors.newFixedThreadPool(1);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String url = intent.getStringExtra("url");
			// Set.add returns false for a url already queued or running, so that start is dropped.
			// canCancel defaults to true.
			if (!StringUtils.isEmpty(url) && sendQueue.add(url)) {
				threadPool.submit(new DownloadThread(url, intent.getBooleanExtra("canCancel", true)));
			}
		}
		// Not restarted after being killed; queued urls are then lost.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		threadPool.shutdown();
		super.onDestroy();
	}

	/** canCancel lets the user swipe the progress notification away. */
	private void showProgress(boolean canCancel, int percent) {
		// A negative percent shows an indeterminate bar. Otherwise the value is out of 100.
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(getString(R.string.progressDialog_title_download))
				.setContentText(getString(R.string.progressDialog_content_download))
				.setProgress(100, percent, percent < 0)
				.setOngoing(!canCancel)
				.getNotification();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
	}

	private class DownloadThread implements Runnable {
		private String url;
		private boolean canCancel;

		DownloadThread(String url, boolean canCancel) {
			this.url = url;
			this.canCancel = canCancel;
		}

		/**
		 * The row is created with code 0 and the notification starts indeterminate before any
		 * network work, so a failure at any later point still reaches the cleanup below.
		 */
		@Override
		public void run() {
			IFLDatabaseManager db = FLParametersProxyFactory.getProxy().getDatabaseManager();
			File file = new File(SDcardUtils.getApkCachePath(DownloadService.this), MD5Utils.md5(url) + ".apk");
			// The url column is unique: an old row is dropped before the new one.
			db.deleteFileData(url);
			db.insertFileData(url, 0, 0);
			showProgress(canCancel, -1);
			boolean success = false;
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(TIMEOUT);
				conn.setReadTimeout(TIMEOUT);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// -1 when the server sends no length. Progress then stays indeterminate, and
					// success only needs the stream to end.
					long length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[64 * 1024];
						long done = 0;
						long lastUpdate = 0;
						int read;
						while ((read = in.read(buffer)) != -1) {
							out.write(buffer, 0, read);
							done += read;
							// Progress goes to the table and the notification about once a second.
							if (System.currentTimeMillis() - lastUpdate > 1000) {
								lastUpdate = System.currentTimeMillis();
								db.updateFileData(url, done, 1);
								// Example: 3,000,000 of 12,000,000 bytes gives 25.
								showProgress(canCancel, length > 0 ? (int) (done * 100 / length) : -1);
							}
						}
						// With a known length the byte counts must match exactly; a short read
						// counts as failure.
						success = length <= 0 || done == length;
					} finally {
						out.close();
						in.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
			if (success) {
				if (LogUtils.DEBUG) {
					LogUtils.d(TAG, "下载完成=====>" + file.getAbsolutePath());
				}
				db.updateFileData(url, file.length(), 2);
				final File apk = file;
				handler.post(new Runnable() {
					@Override
					public void run() {
						IntentUtils.installApk(getApplicationContext(), apk);
					}
				});
			} else {
				db.deleteFileData(url);
				file.delete();
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showShortToast(R.string.file_download_fail);
					}
				});
			}
			// Posted after the install or toast runnable, so those run first. The service stops
			// only if no other url was added in the meantime.
			handler.post(new Runnable() {
				@Override
				public void run() {
					sendQueue.remove(url);
					if (sendQueue.isEmpty()) {
						stopSelf();
					}
				}
			});
		}
	}
}
