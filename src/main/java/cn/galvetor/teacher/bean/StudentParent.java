/*
 * Holds an English name, uid, appellation and avator with plain getters and setters. uid is an int
 * here, whereas ParentLitBean keeps uid as a long.
 */
package cn.galvetor.teacher.bean;

public class StudentParent {
	private String en_name;// 英文名
	private int uid;
	private String appellation;// 孩子对于家长的称谓
	private String avator;// 家长头像

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getAppellation() {
		return appellation;
	}

	public void setAppellation(String appellation) {
		this.appellation = appellation;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getEn_name() {
		return en_name;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}
}
