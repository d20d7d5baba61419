package cn.galvetor.teacher.ui.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.helper.LoadDialogManager;
import cn.galvetor.teacher.ui.IFLActivity;
import cn.galvetor.teacher.utils.AppManager;

/**
 * FragmentActivity基类 for the hosts of FL fragments: onCreate runs initView, setListener,
 * fillData; the type initView returns is the closing transition played by finish().
 */
public abstract class FLFragmentActivity extends FragmentActivity implements IFLActivity {

	/** 页面的加载菊花 */
	protected LoadDialogManager mLoadDialogManager;
	/** 关闭页面时的动画 */
	private ANIMATION_TYPE mAnimationType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FLActivity.waitForInitializer();
		AppManager.getAppManager().addActivity(this);
		mLoadDialogManager = new LoadDialogManager(this);
		mAnimationType = initView();
		setListener();
		fillData();
	}

	public void setmAnimationType(ANIMATION_TYPE mAnimationType) {
		this.mAnimationType = mAnimationType;
	}

	/** Puts fragment into the container, replacing what is there. */
	protected void commitFragment(int containerId, Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
	}

	@Override
	public void finish() {
		super.finish();
		// TYPE_NONE keeps a transition set by the caller
		if (mAnimationType != null && mAnimationType != ANIMATION_TYPE.TYPE_NONE) {
			overridePendingTransition(mAnimationType.getEnterAnim(), mAnimationType.getExitAnim());
		}
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}
}
