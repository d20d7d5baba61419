/*
 * Contract for objects that expose a long inputtime through a getter and a setter.
 */
package cn.galvetor.teacher.bean;

public interface ICommentList {
	long getInputtime();
	void setInputtime(long inputtime);
}
