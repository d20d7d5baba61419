/*
 * Stand-in for cn.jpush.android.data.JPushLocalNotification of the JPush Android SDK. Not the SDK's
 * code: written from the app's callers (JPushHelper). JPushInterface.addLocalNotification shows it.
 */
package cn.jpush.android.data;

/**
 * A notification to show locally at broadcastTime (ms since the epoch; now or earlier shows it at
 * once). notificationId is also the NotificationManager id.
 */
public class JPushLocalNotification {

	private long builderId;
	private String content;
	private String title;
	private long notificationId;
	private long broadcastTime;

	public long getBuilderId() {
		return builderId;
	}

	public void setBuilderId(long builderId) {
		this.builderId = builderId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}

	public long getBroadcastTime() {
		return broadcastTime;
	}

	public void setBroadcastTime(long broadcastTime) {
		this.broadcastTime = broadcastTime;
	}
}
