/*
 * Mutable holder for a notification's title, content, id and scheduled time. None of the setters
 * validate, so a zero time or a null title passes through unchanged.
 */
package cn.galvetor.teacher.bean;

/**
 * A notification to show locally through JPush.
 */
public class LocalNotificationBean {

	private String title;
	private String content;
	private long notificationId;
	/** when to show it, in ms */
	private long broadCastTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}

	public long getBroadCastTime() {
		return broadCastTime;
	}

	public void setBroadCastTime(long broadCastTime) {
		this.broadCastTime = broadCastTime;
	}
}
