package cn.galvetor.teacher.ui.impl;

import android.app.Activity;
import android.os.Bundle;

import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.application.FLApplicationInitializer;
import cn.galvetor.teacher.helper.LoadDialogManager;
import cn.galvetor.teacher.ui.IFLActivity;
import cn.galvetor.teacher.utils.AppManager;

/**
 * Activity基类: onCreate runs initView, setListener, fillData; the type initView returns is the
 * closing transition played by finish().
 */
public abstract class FLActivity extends Activity implements IFLActivity {

	/** 页面的加载菊花 */
	protected LoadDialogManager mLoadDialogManager;
	/** 关闭页面时的动画 */
	private ANIMATION_TYPE mAnimationType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		waitForInitializer();
		AppManager.getAppManager().addActivity(this);
		mLoadDialogManager = new LoadDialogManager(this);
		mAnimationType = initView();
		setListener();
		fillData();
	}

	/**
	 * FLApplication sets up the proxy and managers on a background thread; the screens use them at
	 * once, so wait for it (at most 5 s).
	 */
	static void waitForInitializer() {
		for (int i = 0; i < 500 && !FLApplicationInitializer.isInitialized(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void setmAnimationType(ANIMATION_TYPE mAnimationType) {
		this.mAnimationType = mAnimationType;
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
