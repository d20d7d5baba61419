/*
 * Serializable cell of the weekly-report grid. created_at is kept as a String because ICommonList
 * declares its getter and setter with that type. Unset numeric fields read as 0.
 */
package cn.galvetor.teacher.bean;

import java.io.Serializable;

/**
 * A cell of the weekly-report grid (url_weeklylist). num is the comment count.
 */
public class Learninglist implements ICommonList, Serializable {

	private long weekly_id;
	private int week;
	private int num;
	private String created_at;

	public long getWeekly_id() {
		return weekly_id;
	}

	public void setWeekly_id(long weekly_id) {
		this.weekly_id = weekly_id;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	@Override
	public String getCreated_at() {
		return created_at;
	}

	@Override
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
}
