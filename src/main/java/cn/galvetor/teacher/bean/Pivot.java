/*
 * Holds three long ids, grow_content_id, student_id and grow_id, on top of BaseComment. It
 * satisfies ICommonList and Comparable without storing a creation time or an order.
 */
package cn.galvetor.teacher.bean;

import java.io.Serializable;

public class Pivot extends BaseComment implements ICommonList, Serializable, Comparable<Pivot> {
	private long grow_content_id;
	private long student_id;
	private long grow_id;

	public long getGrow_content_id() {
		return grow_content_id;
	}

	public void setGrow_content_id(long grow_content_id) {
		this.grow_content_id = grow_content_id;
	}

	public long getStudent_id() {
		return student_id;
	}

	public void setStudent_id(long student_id) {
		this.student_id = student_id;
	}

	public long getGrow_id() {
		return grow_id;
	}

	public void setGrow_id(long grow_id) {
		this.grow_id = grow_id;
	}

	@Override
	public int compareTo(Pivot arg0) {
		return 0;
	}

	@Override
	public String getCreated_at() {
		return null;
	}

	@Override
	public void setCreated_at(String inputtime) {
		
	}

}
