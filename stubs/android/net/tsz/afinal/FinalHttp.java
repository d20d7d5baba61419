/*
 * Stand-in for net.tsz.afinal.FinalHttp (afinal). Not the library's code: written from the app's
 * caller (AudioHelper). Only file download: HttpURLConnection on a background thread, callbacks on
 * the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each call starts a new thread of its own and returns nothing. afinal's download instead returns
 * an HttpHandler whose stop() can cancel the transfer, so a download started here cannot be
 * stopped. The connection also keeps HttpURLConnection's default timeouts.
 */
public class FinalHttp {

	/** Minimum time between two onLoading calls, as afinal's default. */
	private static final long LOADING_RATE_MS = 1000;

	/**
	 * GETs url into the file target. With isResume an existing file is continued (Range request).
	 * params are not sent (callers pass null).
	 */
	public void download(final String url, AjaxParams params, final String target, final boolean isResume,
			final AjaxCallBack<File> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(target);
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					long start = isResume && file.exists() ? file.length() : 0;
					if (start > 0) {
						conn.setRequestProperty("Range", "bytes=" + start + "-");
					}
					final int code = conn.getResponseCode();
					if (code >= 300) {
						final String msg = conn.getResponseMessage();
						fail(main, callBack, new IOException("HTTP " + code + " " + msg), code, msg);
						return;
					}
					boolean append = start > 0 && code == HttpURLConnection.HTTP_PARTIAL;
					long current = append ? start : 0;
					int length = conn.getContentLength();
					long count = length < 0 ? -1 : current + length;
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, append);
					try {
						byte[] buf = new byte[8192];
						long last = SystemClock.uptimeMillis();
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							current += n;
							long now = SystemClock.uptimeMillis();
							if (now - last >= LOADING_RATE_MS) {
								last = now;
								loading(main, callBack, count, current);
							}
						}
					} finally {
						out.close();
						in.close();
					}
					loading(main, callBack, count, current);
					final File done = file;
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(done);
						}
					});
				} catch (IOException e) {
					fail(main, callBack, e, 0, e.getMessage());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	private static void loading(Handler main, final AjaxCallBack<File> callBack, final long count, final long current) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(count, current);
			}
		});
	}

	private static void fail(Handler main, final AjaxCallBack<File> callBack, final Throwable t, final int errorNo,
			final String msg) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, errorNo, msg);
			}
		});
	}
}
