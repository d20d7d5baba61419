/*
 * Serializable colleague entry with name, avatar key, role id, sex and phone number.
 */
package cn.galvetor.teacher.bean;

import java.io.Serializable;

/**
 * A colleague on the personal homepage (url_home). tele is a String, unlike ParentLitBean.tele.
 */
public class TeacherBean implements Serializable {

	private String en_name;
	private String avator;
	/**
	 * An unset role_id stays 0, which lies outside the 1..8 range Roles documents.
	 */
	private int role_id;
	private String sex;
	/**
	 * Being text, a leading zero or a "+" prefix is kept as given.
	 */
	private String tele;

	public String getEn_name() {
		return en_name;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTele() {
		return tele;
	}

	public void setTele(String tele) {
		this.tele = tele;
	}
}
