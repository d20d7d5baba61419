/*
 * Single hook through which a home fragment is asked to begin an account change.
 */
package cn.galvetor.teacher.ui;

public interface IFLHomeFragment {

	/**
	 * 添加或切换用户
	 */
	void changeAccount();
}
