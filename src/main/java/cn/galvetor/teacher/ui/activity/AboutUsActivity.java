/*
 * About screen showing the installed version and three rows that open a rating page and two web
 * addresses. initView builds the header and version text and returns the slide animation.
 * setListener wires the rows, and one onClick dispatches the back button and the rows by view id.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.IntentUtils;

public class AboutUsActivity extends FLActivity implements View.OnClickListener {

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_about_us);
		TextView tv_title=(TextView) findViewById(R.id.common_view_top_tv_title);
		tv_title.setText(R.string.title_about_us);
		TextView tv_left=(TextView) findViewById(R.id.common_view_top_tv_left);
		// setCompoundDrawables draws nothing for a drawable with empty bounds, so the back icon is
		// sized to its intrinsic minimum first.
		Drawable db=getResources().getDrawable(R.drawable.btn_back);  
		db.setBounds(0, 0, db.getMinimumWidth(), db.getMinimumHeight());  
		tv_left.setCompoundDrawables(db, null, null, null);
		tv_left.setOnClickListener(this);
		
		TextView tv_version=(TextView) findViewById(R.id.about_us_tv_version);
		// getPackageInfo declares a checked NameNotFoundException. On any error the stack trace is
		// printed and the version text stays as laid out.
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			tv_version.setText("V "+pinfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {
		findViewById(R.id.about_us_view_2).setOnClickListener(this);
		findViewById(R.id.about_us_view_3).setOnClickListener(this);
		findViewById(R.id.about_us_view_4).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_view_top_tv_left:
			this.finish();
			break;
		case R.id.about_us_view_2:
			IntentUtils.toSoftwareRating(this);
			break;
		case R.id.about_us_view_3:
			IntentUtils.netIntent("http://microblog.example/u/1000000000", this);
			break;
		case R.id.about_us_view_4:
			IntentUtils.netIntent("http://www.school-app.example", this);
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing to load: all content is set in initView.
	 */
	@Override
	public void fillData() {
		
	}
}
