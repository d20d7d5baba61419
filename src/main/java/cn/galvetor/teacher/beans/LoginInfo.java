/*
 * Mutable account holder: uid, name, avatar key, sex and role list, plus three update fields. It
 * is not Serializable, unlike most beans here, so it cannot be put into an Intent as a
 * Serializable extra.
 */
package cn.galvetor.teacher.beans;

import java.util.List;

/**
 * The signed-in teacher (url_login) with roles, plus the update info VersionHelper copies in.
 */
public class LoginInfo {

	private long uid;
	private String en_name;
	private String avator;
	private String sex;
	/**
	 * Stays null until set, so callers that walk the roles must allow for that.
	 */
	private List<Roles> roles;
	/**
	 * Held as a String, unlike VersionBean.versionCode, so a numeric comparison needs parsing
	 * first.
	 */
	private String versionCode;
	private String versionslog;
	private String updatePath;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public List<Roles> getRoles() {
		return roles;
	}

	public void setRoles(List<Roles> roles) {
		this.roles = roles;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionslog() {
		return versionslog;
	}

	public void setVersionslog(String versionslog) {
		this.versionslog = versionslog;
	}

	public String getUpdatePath() {
		return updatePath;
	}

	public void setUpdatePath(String updatePath) {
		this.updatePath = updatePath;
	}
}
