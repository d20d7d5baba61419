/*
 * Shows a list of babies handed in by the calling screen and returns the tapped baby's getJhcard
 * value to that caller, then closes. initView sets up the title bar and looks up mListView, which
 * setListener and fillData both depend on. The list comes from a serialized ArrayList extra, and
 * the answer goes back in an Intent extra with result code 203.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.ChangeAccountAdapter;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.BabyBean;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.LogUtils;

import java.util.ArrayList;

/**
 * 宝宝选择界面，点击后返回所选宝宝的激活码
 */
public class ChangeAccountActivity extends FLActivity implements View.OnClickListener {
	private static final String TAG = "<BabySelectActivity>";
	private ListView mListView;
	
	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_baby_select);
		((TextView) findViewById(R.id.common_view_top_tv_title)).setText(R.string.title_other_baby);
		TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
		Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
		// the back arrow will not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_left.setCompoundDrawables(drawable, null, null, null);
		tv_left.setOnClickListener(this);
		mListView=(ListView) findViewById(R.id.baby_select_lv);
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}
	
	@Override
	public void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				LogUtils.d(TAG, "position=====>" + position);
				Object object = mListView.getItemAtPosition(position);
				// Taps on null or non-BabyBean rows are ignored and the screen stays open.
				if(object!=null && object instanceof BabyBean){
					BabyBean babyBean=(BabyBean) object;
					Intent intent = new Intent();
					intent.putExtra("INTENT_EXTRA_KEY_ACTIVATIONCODE", babyBean.getJhcard());
					// The caller must check for code 203, not RESULT_OK, to read the activation
					// code.
					ChangeAccountActivity.this.setResult(203, intent);
					ChangeAccountActivity.this.finish();
				}
				
			}
			
		});
	}

	@Override
	public void fillData() {
		if(getIntent()!=null){
			Object object =getIntent().getSerializableExtra("INTENT_EXTRA_KEY_BABY_SELECT");
			// If the extra is missing, no adapter is set and the list stays empty.
			if(object!=null){
				ArrayList<BabyBean>list=(ArrayList<BabyBean>) object;
				mListView.setAdapter(new ChangeAccountAdapter(list));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.common_view_top_tv_left:
			// Finishing without setResult gives the caller RESULT_CANCELED and no data.
			finish();
			break;
		}
	}
	
	
}
