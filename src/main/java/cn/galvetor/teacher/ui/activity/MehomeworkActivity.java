/*
 * Hosts MehomeworkFragment in the shared fragment layout, under a title bar whose left button
 * closes the screen. initView sets the layout, the title and the back icon and returns the
 * transition style, and fillData commits the fragment into view_fragment_fl. setListener does
 * nothing because the back button's listener is already attached in initView.
 */
package cn.galvetor.teacher.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.ui.fragment.MehomeworkFragment;
import cn.galvetor.teacher.ui.impl.FLFragmentActivity;

public class MehomeworkActivity extends FLFragmentActivity implements View.OnClickListener {

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.common_view_fragment);
		TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
		tv_title.setText(String.format("@%s", getString(R.string.title_me)));
		// This text replaces the formatted title set just above, so the screen shows this string.
		tv_title.setText("周报反馈");
		TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
		Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
		// Compound drawables draw nothing without bounds, so the bounds are set to the drawable's
		// minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_left.setCompoundDrawables(drawable, null, null, null);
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
			finish();
			break;
		}
	}

	@Override
	public void fillData() {
		commitFragment(R.id.view_fragment_fl, new MehomeworkFragment());
	}

}
