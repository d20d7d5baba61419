/*
 * Serializable holder for a switchable child: card code, en_name and avatar key.
 * ChangeAccountAdapter shows a default picture when avator is empty.
 */
package cn.galvetor.teacher.bean;

import java.io.Serializable;

/**
 * A child account to switch to. jhcard is its activation-card code.
 */
public class BabyBean implements Serializable {

	private String jhcard;
	private String en_name;
	private String avator;

	public String getJhcard() {
		return jhcard;
	}

	public void setJhcard(String jhcard) {
		this.jhcard = jhcard;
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
}
