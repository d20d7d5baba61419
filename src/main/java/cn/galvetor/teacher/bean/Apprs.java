package cn.galvetor.teacher.bean;

import java.io.Serializable;

/**
 * A student whose family approved a weekly report (LearningWeekly.apprs).
 */
public class Apprs implements Serializable {

	private long sid;

	public long getSid() {
		return sid;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}
}
