/*
 * Hosts AtMeFragment under a header with a back button. The header title is "@" followed by the
 * localized "me" string. fillData commits the fragment into the container of the common layout, so
 * it relies on initView having set that layout first.
 */
package cn.galvetor.teacher.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.ui.fragment.AtMeFragment;
import cn.galvetor.teacher.ui.impl.FLFragmentActivity;

public class AtMeActivity extends FLFragmentActivity implements View.OnClickListener {

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.common_view_fragment);
		
		TextView tv_title=(TextView) findViewById(R.id.common_view_top_tv_title);
		// If title_me is "Me", the title reads "@Me".
		tv_title.setText(String.format("@%s",getString(R.string.title_me)));
		TextView tv_left=(TextView) findViewById(R.id.common_view_top_tv_left);
		Drawable db=getResources().getDrawable(R.drawable.btn_back);  
		db.setBounds(0, 0, db.getMinimumWidth(), db.getMinimumHeight());  
		tv_left.setCompoundDrawables(db, null, null, null);
		tv_left.setOnClickListener(this);
		
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_view_top_tv_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void fillData() {
		// A new AtMeFragment instance is created on each call.
		commitFragment(R.id.view_fragment_fl, new AtMeFragment());
	}
}
