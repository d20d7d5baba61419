/*
 * Holds department ids, a role, sex, tele, real and English names, uid, avator, a noread count and
 * last_content, all through get/set pairs. It is Serializable and implements
 * GroupedStringUtil.Sortable by supplying en_name from getStringToSort. Unlike the ICommonList
 * beans, it stores created_at as a long rather than a String.
 */
package cn.galvetor.teacher.bean;

import cn.galvetor.teacher.utils.GroupedStringUtil;

import java.io.Serializable;

public class ParentLitBean implements Serializable,GroupedStringUtil.Sortable {
	
	private long created_at;
	private long super_dep_id;
	private int dep_id;
	private int role_id;
	private String role_name;
	private String sex;
	private long tele;
	private String realname;
	private long uid;
	private String avator;
	/**
	 * noread is a plain int, and nothing in this class increments or clears it.
	 */
	private int noread;
	private String en_name;
	private String last_content;

    public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public int getDep_id() {
		return dep_id;
	}

	public void setDep_id(int dep_id) {
		this.dep_id = dep_id;
	}

	public int getNoread() {
		return noread;
	}

	public void setNoread(int noread) {
		this.noread = noread;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}
	
	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	
	public long getTele() {
		return tele;
	}

	public void setTele(long tele) {
		this.tele = tele;
	}
	

	public long getSuper_dep_id() {
		return super_dep_id;
	}

	public void setSuper_dep_id(long super_dep_id) {
		this.super_dep_id = super_dep_id;
	}

	
	public long getCreated_at() {
		return created_at;
	}

	public void setCreated_at(long created_at) {
		this.created_at = created_at;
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
	

	public String getLast_content() {
		return last_content;
	}

	public void setLast_content(String last_content) {
		this.last_content = last_content;
	}

	@Override
	public String toString() {
		return "TeacherLitBean [ created_at="+created_at+" super_dep_id ="+super_dep_id+ " dep_id ="+dep_id+" role_id ="+role_id+" role_name = "+role_name+
				" sex ="+sex+"  tele ="+ tele+ "realname="+realname+"  uid="+uid+
				"  avator="+avator+"]";
	}
	
	@Override
	public String getStringToSort() {
		return en_name;
	}


}
