/*
 * Stand-in for cn.jpush.android.api.JPushInterface of the JPush Android SDK. Not the SDK's code:
 * written from the app's callers (JPushHelper, MsgReceiver, SplashActivity, FLAccountManager).
 * There is no push server behind it. It keeps the alias, the tags and the stopped state in static
 * fields, posts local notifications through NotificationManager, and delivers the "notification
 * opened" broadcast to the app's receiver (openNotification, which the SDK does when the user taps
 * a pushed notification).
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

	/** Broadcast actions sent to the app's receiver; values as in the SDK. */
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** The extras of a push: a JSON string (the app expects "module" and "id"). */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static final String TAG = "JPushInterface";

	private static boolean debugMode;
	private static boolean stopped;
	private static String alias;
	private static Set<String> tags = Collections.emptySet();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * Nothing to register with: no registration broadcast is sent.
	 */
	public static void init(Context context) {
		log("init");
	}

	/** Statistics in the SDK; nothing here. */
	public static void onResume(Context context) {
	}

	/** Statistics in the SDK; nothing here. */
	public static void onPause(Context context) {
	}

	public static synchronized void stopPush(Context context) {
		stopped = true;
		log("stopPush");
	}

	public static synchronized void resumePush(Context context) {
		stopped = false;
		log("resumePush");
	}

	public static synchronized boolean isPushStopped(Context context) {
		return stopped;
	}

	/**
	 * A null alias or null tags leave that binding unchanged; "" and an empty set clear it.
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		setAliasAndTags(context, alias, tags, null);
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		String a;
		Set<String> t;
		synchronized (JPushInterface.class) {
			if (alias != null) {
				JPushInterface.alias = alias.length() == 0 ? null : alias;
			}
			if (tags != null) {
				JPushInterface.tags = Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
			}
			a = JPushInterface.alias;
			t = JPushInterface.tags;
		}
		log("alias=" + a + " tags=" + t);
		if (callback != null) {
			callback.gotResult(0, a, t);
		}
	}

	/** Stand-in only: the alias bound by setAliasAndTags, null when none. */
	public static synchronized String getAlias() {
		return alias;
	}

	/** Stand-in only: the tags bound by setAliasAndTags (unmodifiable, never null). */
	public static synchronized Set<String> getTags() {
		return tags;
	}

	/**
	 * Posts the notification through NotificationManager at its broadcast time, unless push is
	 * stopped then. Tapping it sends ACTION_NOTIFICATION_OPENED with EXTRA_EXTRA "{}" (a local
	 * notification carries no extras).
	 */
	public static void addLocalNotification(Context context, final JPushLocalNotification notification) {
		final Context app = context.getApplicationContext();
		Runnable show = new Runnable() {
			@Override
			public void run() {
				if (isPushStopped(app)) {
					return;
				}
				int icon = app.getApplicationInfo().icon != 0 ? app.getApplicationInfo().icon
						: android.R.drawable.stat_notify_chat;
				int id = (int) notification.getNotificationId();
				Notification n = new Notification.Builder(app)
						.setSmallIcon(icon)
						.setContentTitle(notification.getTitle())
						.setContentText(notification.getContent())
						.setWhen(System.currentTimeMillis())
						.setAutoCancel(true)
						.setContentIntent(PendingIntent.getBroadcast(app, id, openedIntent(app, "{}"),
								PendingIntent.FLAG_UPDATE_CURRENT))
						.build();
				((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, n);
			}
		};
		long delay = notification.getBroadcastTime() - System.currentTimeMillis();
		if (delay > 0) {
			new Handler(Looper.getMainLooper()).postDelayed(show, delay);
		} else {
			show.run();
		}
	}

	/**
	 * Stand-in only: what the SDK does when the user opens a pushed notification. Sends
	 * ACTION_NOTIFICATION_OPENED with EXTRA_EXTRA = extras (e.g. {"module":"weekly","id":5}) to
	 * this app's receivers.
	 */
	public static void openNotification(Context context, String extras) {
		context.sendBroadcast(openedIntent(context, extras));
	}

	private static Intent openedIntent(Context context, String extras) {
		Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_EXTRA, extras);
		return intent;
	}

	private static void log(String msg) {
		if (debugMode) {
			Log.d(TAG, msg);
		}
	}
}
