/*
 * Holds one long inputtime that can be read and written and starts at 0.
 */
package cn.galvetor.teacher.bean;

public class CommonListBean{
	private long inputtime;

	public long getInputtime() {
		return inputtime;
	}

	public void setInputtime(long inputtime) {
		this.inputtime = inputtime;
	}
  
}
