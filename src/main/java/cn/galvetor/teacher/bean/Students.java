/*
 * Serializable student attached to a growth record: id, names, avatar key, sex, class id and a
 * Pivot. Serializing an instance also serializes pivots, because that field is not transient, so
 * writeObject throws NotSerializableException unless Pivot is Serializable too.
 */
package cn.galvetor.teacher.bean;

import java.io.Serializable;

/**
 * A student a growth record was published to (TrackRecord.students). pivots holds the grow of
 * this record for this student.
 */
public class Students implements Serializable {

	private long sid;
	private String en_name;
	private String realname;
	private String avator;
	private String sex;
	/**
	 * An unset class id reads as 0.
	 */
	private long class_id;
	private Pivot pivots;

	public long getSid() {
		return sid;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public String getEn_name() {
		return en_name;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public long getClass_id() {
		return class_id;
	}

	public void setClass_id(long class_id) {
		this.class_id = class_id;
	}

	public Pivot getPivots() {
		return pivots;
	}

	public void setPivots(Pivot pivots) {
		this.pivots = pivots;
	}
}
