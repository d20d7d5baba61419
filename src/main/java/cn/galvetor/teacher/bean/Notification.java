/*
 * Holds noti_id, an English name and avator, a description, an is_appr int, a role id and name,
 * and a creation time. ICommonList's created_at is mapped onto the created_at_t field, so both
 * getter/setter pairs read and write one shared value.
 */
package cn.galvetor.teacher.bean;

import java.io.Serializable;

public class Notification implements ICommonList, Serializable {

	private String noti_id;
	private String en_name;
	private String avator;
	private String description;
	private String created_at_t;
	/**
	 * is_appr is a plain int that reads 0 until set, and this class gives its values no meaning.
	 */
	private int is_appr;
	private int role_id;
	private String role_name;

	public int getIs_appr() {
		return is_appr;
	}

	public void setIs_appr(int is_appr) {
		this.is_appr = is_appr;
	}

	public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	@Override
	public String getCreated_at() {
		return created_at_t;
	}

	@Override
	public void setCreated_at(String inputtime) {
		this.created_at_t = inputtime;
	}

	public String getNoti_id() {
		return noti_id;
	}

	public void setNoti_id(String noti_id) {
		this.noti_id = noti_id;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getEn_name() {
		return en_name;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public String getCreated_at_t() {
		return created_at_t;
	}

	public void setCreated_at_t(String created_at_t) {
		this.created_at_t = created_at_t;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
