/*
 * Hosts a SchoolListFragment and passes back the student chosen in it. fillData reads the
 * organization data, "tag" and "3_4" extras, hands them to the fragment and registers this
 * activity as its choose listener. When onChooseStudent fires, the StudentBean is returned under
 * INTENT_EXTRA_KEY_DATA with RESULT_OK and the screen closes.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.OrganizationlBean;
import cn.galvetor.teacher.bean.StudentBean;
import cn.galvetor.teacher.listener.IFLChooseStudentListener;
import cn.galvetor.teacher.ui.fragment.SchoolListFragment;
import cn.galvetor.teacher.ui.impl.FLFragmentActivity;
import cn.galvetor.teacher.utils.LogUtils;

import java.io.Serializable;

/**
 * 学校列表
 */
public class SchoolListActivity extends FLFragmentActivity implements
		IFLChooseStudentListener, View.OnClickListener {
	
	private static final String TAG = "<SchoolListActivity>";

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.common_view_fragment);
		
		((TextView) findViewById(R.id.common_view_top_tv_title)).setText("学校列表");
		
		TextView tv_back = (TextView) findViewById(R.id.common_view_top_tv_left);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first; without bounds the icon would have zero size.
		Drawable drawableLeft = getResources().getDrawable(R.drawable.btn_back);  
		drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
		tv_back.setCompoundDrawables(drawableLeft, null, null, null);
		
		tv_back.setOnClickListener(this);
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_view_top_tv_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void fillData() {
		SchoolListFragment schoolListFragment = new SchoolListFragment();
		Serializable serializable = getIntent().getSerializableExtra("INTENT_EXTRA_KEY_DATA");
		// Both values default to -1 when missing and are passed to the fragment unchanged.
		int tag = getIntent().getIntExtra("tag", -1);
		int _3_4 = getIntent().getIntExtra("3_4", -1);
		// setData is only called for an OrganizationlBean; a missing or different extra leaves the
		// fragment without data.
		if (serializable!=null&&serializable instanceof OrganizationlBean) {
			schoolListFragment.setData((OrganizationlBean)serializable);
		}
		schoolListFragment.setTag(tag);
		schoolListFragment.setAnd(_3_4);
		schoolListFragment.setChooseStudentListener(this);
		
		commitFragment(R.id.view_fragment_fl, schoolListFragment);
	}

	@Override
	public void onChooseStudent(StudentBean bean) {
		// The bean is only turned into a string for logging when DEBUG is on.
		if (LogUtils.DEBUG) {
			LogUtils.d(TAG, "onChooseStudent=====>" + bean.toString());
		}
		Intent intent = new Intent();
		intent.putExtra("INTENT_EXTRA_KEY_DATA", bean);
		setResult(RESULT_OK, intent);
		finish();
	}
}
