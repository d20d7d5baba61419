/*
 * Serializable student row with id, names, avatar key and sex, every one held as a String.
 */
package cn.galvetor.teacher.bean;

import java.io.Serializable;

/**
 * A student row of the student list (url_students). sid is a String here, unlike Students.sid.
 */
public class StudentBean implements Serializable {

	/**
	 * Comparing this with a long id needs a conversion such as Long.parseLong, which throws on
	 * non-numeric text.
	 */
	private String sid;
	private String en_name;
	private String realname;
	private String avator;
	private String sex;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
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
}
