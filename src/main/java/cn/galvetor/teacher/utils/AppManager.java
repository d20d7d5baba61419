package cn.galvetor.teacher.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open FL activities; they add themselves in onCreate and leave in onDestroy.
 */
public class AppManager {

	private static final AppManager instance = new AppManager();

	/** java.util.Stack is synchronized; workers read the top. */
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** The top activity, or null. */
	public Activity currentActivity() {
		synchronized (activityStack) {
			return activityStack.isEmpty() ? null : activityStack.lastElement();
		}
	}

	public boolean findActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				return true;
			}
		}
		return false;
	}

	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/** Finishes every activity; the process is left running, callers go on afterwards. */
	public void AppExit(Context context) {
		finishAllActivity();
	}
}
