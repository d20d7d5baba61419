package cn.galvetor.teacher.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public abstract class BaseTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	public static final int sdkVersion = Build.VERSION.SDK_INT;

	/**
	 * Starts this task with the given arguments, on the thread pool executor
	 * where the platform supports it
	 * 
	 * @param params
	 *            the arguments to be passed to the task
	 */
	@SuppressLint("NewApi")
	public void start(Params... params) {
		// From Honeycomb on, execute() runs tasks one at a time, so the thread pool executor lets
		// several tasks run in parallel.
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			execute(params);
		}
	}
}
