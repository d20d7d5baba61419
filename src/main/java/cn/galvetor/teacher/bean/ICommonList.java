/*
 * Contract for list items whose creation time is kept and exchanged as a String.
 */
package cn.galvetor.teacher.bean;

public interface ICommonList {
	String getCreated_at();
	void setCreated_at(String inputtime);
}
