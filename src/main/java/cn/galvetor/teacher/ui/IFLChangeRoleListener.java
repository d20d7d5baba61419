/*
 * Single-method callback for code that must react after a role switch.
 */
package cn.galvetor.teacher.ui;

public interface IFLChangeRoleListener {

	/**
	 * 切换角色成功处理事件的回调监听
	 */
	void onChangeRoleSuccess();
}
