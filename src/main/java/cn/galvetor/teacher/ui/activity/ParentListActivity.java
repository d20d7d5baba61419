/*
 * Hosts ParentListFragment for the StudentBean passed in the "INTENT_EXTRA_KEY_DATA" extra, with
 * the title taken from the "INTENT_EXTRA_KEY_TITLE" string resource id.
 */
package cn.galvetor.teacher.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.StudentBean;
import cn.galvetor.teacher.ui.fragment.ParentListFragment;
import cn.galvetor.teacher.ui.impl.FLFragmentActivity;

import java.io.Serializable;

public class ParentListActivity extends FLFragmentActivity implements
		View.OnClickListener {

	@Override
	public ANIMATION_TYPE initView() {

		setContentView(R.layout.common_view_fragment);

		TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
		// -1 marks a missing title; only a positive resource id is used, and anything else falls
		// back to the default title.
		int title = -1;

		if (getIntent() != null) {
			title = getIntent().getIntExtra(
					"INTENT_EXTRA_KEY_TITLE", -1);
		}

		if (title > 0) {
			tv_title.setText(title);
		} else {
			tv_title.setText(R.string.title_choose_citys);
		}

		TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
		Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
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
		if (getIntent() != null) {
			Serializable serializable = getIntent()
					.getSerializableExtra(
							"INTENT_EXTRA_KEY_DATA");

			// A missing extra or one of another type commits no fragment, leaving the container
			// empty.
			if (serializable != null
					&& serializable instanceof StudentBean) {
				StudentBean info = (StudentBean) serializable;
				ParentListFragment fragment = new ParentListFragment();
				fragment.setBaby(info);

				// The fragment gets the student before it is committed into view_fragment_fl.
				commitFragment(R.id.view_fragment_fl, fragment);
			}
		}
	}

}
