/*
 * Single-method callback that receives an int position through onShowLast.
 */
package cn.galvetor.teacher.view;

public interface OnShowLast {

	public void onShowLast(int position);
}
