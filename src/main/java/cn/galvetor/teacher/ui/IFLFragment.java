/*
 * Three-step setup contract for fragments: views, listeners, then data, with no animation
 * returned.
 */
package cn.galvetor.teacher.ui;

public interface IFLFragment {

	public void initView();

	public void setListener();

	public void fillData();
}
