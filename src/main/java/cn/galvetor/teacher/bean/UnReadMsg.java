/*
 * Two int counters, one for atme comments and one for atme homework; each stays 0 until it is set.
 */
package cn.galvetor.teacher.bean;

/**
 * Unread counts shown as badges in the message list.
 */
public class UnReadMsg {

	private int atme_comment_num;
	private int atme_homework_num;

	public int getAtme_comment_num() {
		return atme_comment_num;
	}

	public void setAtme_comment_num(int atme_comment_num) {
		this.atme_comment_num = atme_comment_num;
	}

	public int getAtme_homework_num() {
		return atme_homework_num;
	}

	public void setAtme_homework_num(int atme_homework_num) {
		this.atme_homework_num = atme_homework_num;
	}
}
