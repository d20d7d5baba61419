/*
 * Setup contract for activities, in three steps: build views and return the transition animation,
 * attach listeners, then load data.
 */
package cn.galvetor.teacher.ui;

import cn.galvetor.teacher.application.ANIMATION_TYPE;

public interface IFLActivity {

	/**
	 * 初始化视图
	 */
	public ANIMATION_TYPE initView();
	
	/**
	 * 设置监听
	 */
	public void setListener();
	
	/**
	 * 填充数据
	 */
	public void fillData();
}
