/*
 * Holds a long sid, an English name, an avator and a receiving string, and LearningWeekly keeps a
 * list of these. Because it has no toString override, each instance prints in Object's default
 * class@hash form.
 */
package cn.galvetor.teacher.bean;

public class Receiving {
	private long sid;
	private String en_name;
	private String avator;
	private String receiving;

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

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getReceiving() {
		return receiving;
	}

	public void setReceiving(String receiving) {
		this.receiving = receiving;
	}

}
