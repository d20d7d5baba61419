/*
 * Settings for each list screen: a string resource for the list URL, a count limit, the message
 * shown when the list is empty, a prompt message, and the id of the container view used for the
 * prompt. Directory and notification lists use a limit of 30, while weekly and comment lists use
 * 20. Prompt and container values are 0 where a type has none; the city, school, class and student
 * lists have no prompt, and the two comment lists have no container. Enum constants are shared
 * instances, so a setter call changes that type's settings for all callers.
 */
package cn.galvetor.teacher.application;

import cn.galvetor.teacher.R;

public enum FRAGMENT_TYPE {
	// 查看课程的城市信息列表
	TYPE_CITY_LIST(R.string.url_citylist, 30, R.string.nodata_city, 0, R.id.view_fragment_fl),
	// 查看学校信息列表
	TYPE_SCHOOL_LIST(R.string.url_schoollist, 30, R.string.nodata_school, 0, R.id.view_fragment_fl),
	// 班级列表
	TYPE_CLASS_LIST(R.string.url_classlist, 30, R.string.nodata_class, 0, R.id.view_fragment_fl),
	// 班级里面的学生列表
	TYPE_STUDENT_LIST(R.string.url_students, 30, R.string.nodata_student, 0, R.id.view_fragment_fl),
	// 收件箱通知列表
	TYPE_NOTIFICATION_RECEIVE(R.string.url_noticelist, 30, R.string.nodata_notifi, R.string.prompt_notifi, R.id.main_fl),
	// 发件箱列表
	TYPE_NOTIFICATION_SEND(R.string.url_noticeposted, 30, R.string.nodata_notifi, R.string.prompt_notifi, R.id.main_fl),
	// 通讯录列表
	TYPE_MESSAGE_DATA(R.string.url_messagecontract, 30, R.string.nodata_msg, R.string.prompt_notifi, R.id.main_fl),
	// 成长记录列表
	TYPE_TRACK_RECORD(R.string.url_growlist, 30, R.string.nodata_track_record, R.string.prompt_notifi, R.id.main_fl),
	// 学习周报列表
	TYPE_LEARNING_WEEKLY(R.string.url_weeklylist, 20, R.string.nodata_learning_weekly, R.string.prompt_learning_weekly, R.id.main_fl),
	// AT ME 列表
	TYPE_AT_ME(R.string.url_aboutme, 20, R.string.nodata_comment, R.string.prompt_comment, R.id.view_fragment_fl),
	// 学习周报中 AT 列表
	TYPE_AT_LEARNING(R.string.url_aboutmehomework, 20, R.string.nodata_comment, R.string.prompt_comment, R.id.view_fragment_fl),
	// 成长记录评论列表
	TYPE_TRACK_RECORD_COMMENT(R.string.url_gcommentlist, 20, R.string.nodata_comment, R.string.prompt_comment, 0),
	// 学习周报评论列表
	TYPE_LEARNING_WEEKLY_COMMENT(R.string.url_weeklycomment, 20, R.string.nodata_comment, R.string.prompt_comment, 0);
	/**
	 * String resource id holding the request URL for this list.
	 */
	private int urlResid;
	/**
	 * Count limit for this type: 30 or 20 in the constants as declared.
	 */
	private int dataMaxCounts;
	/**
	 * String resource id of the message shown when the list has no data.
	 */
	private int noDataResid;
	/**
	 * String resource id of the prompt message; 0 for the four location and roster lists.
	 */
	private int promptResid;
	/**
	 * View id the prompt belongs to, either main_fl or view_fragment_fl; 0 for the two comment
	 * list types.
	 */
	private int promptViewResid;
	FRAGMENT_TYPE(int urlResid, int dataMaxCounts, int noDataResid, int promptResid, int promptViewResid) {
		this.urlResid = urlResid;
		this.dataMaxCounts = dataMaxCounts;
		this.noDataResid = noDataResid;
		this.promptResid = promptResid;
		this.promptViewResid = promptViewResid;
	}
	public int getDataMaxCounts() {
		return dataMaxCounts;
	}
	public void setDataMaxCounts(int dataMaxCounts) {
		this.dataMaxCounts = dataMaxCounts;
	}
	public int getUrlResid() {
		return urlResid;
	}
	public void setUrlResid(int urlResid) {
		this.urlResid = urlResid;
	}
	public int getPromptResid() {
		return promptResid;
	}
	public void setPromptResid(int promptResid) {
		this.promptResid = promptResid;
	}
	public int getNoDataResid() {
		return noDataResid;
	}
	public void setNoDataResid(int noDataResid) {
		this.noDataResid = noDataResid;
	}
	public int getPromptViewResid() {
		return promptViewResid;
	}
	public void setPromptViewResid(int promptViewResid) {
		this.promptViewResid = promptViewResid;
	}
}
