/*
 * Two-tab container where rb_1 shows received notifications and rb_2 shows sent ones. Each tab's
 * NotificationDataFragment is created on first use, cached in a SparseArray under key 0 or 1, and
 * then switched by hiding and showing, so a tab keeps its loaded list. initView must run before
 * setListener, because setListener uses the buttons it finds. fillData checks rb_1, which only
 * shows the first tab once the listener is set.
 */
package cn.galvetor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.ui.impl.FLFragment;

/**
 * 通知消息
 */
public class NotificationFragment extends FLFragment implements CompoundButton.OnCheckedChangeListener, IFLChangeRoleListener{

	/**
	 * The fragment currently shown in learing_weekly_control_fl; it is null until the first
	 * switch.
	 */
	private Fragment mContent;
	private SparseArray<NotificationDataFragment> mFragmentMap = new SparseArray<NotificationDataFragment>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_learning_weekly_control,
				null);
	}

	private RadioGroup rg_nav;
	private RadioButton rb_1, rb_2;

	@Override
	public void initView() {
		rg_nav = (RadioGroup) getView().findViewById(
				R.id.learing_weekly_control_rg_nav);
		// The radio group and its children are disabled, so they never take taps; onCheckedChanged
		// sets their checked state to match rb_1 and rb_2.
		rg_nav.setEnabled(false);
		for (int j = 0; j < rg_nav.getChildCount();j++) {
			rg_nav.getChildAt(j).setEnabled(false);
		}
		rb_1 = (RadioButton) getView().findViewById(R.id.learing_weekly_control_rb1);
		rb_2 = (RadioButton) getView().findViewById(R.id.learing_weekly_control_rb2);
	}

	@Override
	public void setListener() {
		rb_1.setOnCheckedChangeListener(this);
		rb_2.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checking acts, so the callback that fires with false when the other button is
		// unchecked is ignored. rb_1 and rb_2 are unchecked by hand because they are managed
		// outside a shared group.
		if (isChecked) {
			NotificationDataFragment f = null;
			switch (buttonView.getId()) {
			case R.id.learing_weekly_control_rb1:
				rb_2.setChecked(false);
				((RadioButton) rg_nav.getChildAt(0)).setChecked(true);
				f = mFragmentMap.get(0);
				if (f == null) {
					f = new NotificationDataFragment();
					f.setFragmentType(FRAGMENT_TYPE.TYPE_NOTIFICATION_RECEIVE);
					mFragmentMap.put(0, f);
				}
				break;
			case R.id.learing_weekly_control_rb2:
				rb_1.setChecked(false);
				((RadioButton) rg_nav.getChildAt(1)).setChecked(true);
				f = mFragmentMap.get(1);
				if (f == null) {
					f = new NotificationDataFragment();
					f.setFragmentType(FRAGMENT_TYPE.TYPE_NOTIFICATION_SEND);
					mFragmentMap.put(1, f);
				}
				break;
			default:
				break;
			}
			if (f != null) {
				switchContent(mContent, f);
			}
		}
	}

	@Override
	public void fillData() {
		rb_1.setChecked(true);
	}

	/**
	 * Does nothing when the target is already shown. Example: fillData adds the received tab (from
	 * is null); picking rb_2 hides it and adds the sent tab; picking rb_1 again hides sent and
	 * shows received without re-adding it.
	 */
	public void switchContent(Fragment from, Fragment to) {
		if (mContent != to ) {
			mContent = to;
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				if (from != null) {
					transaction.hide(from).add(R.id.learing_weekly_control_fl, to).commit();
				}else {
					transaction.add(R.id.learing_weekly_control_fl, to).commit();
				}
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	@Override
	public void onChangeRoleSuccess() {
	}
}
