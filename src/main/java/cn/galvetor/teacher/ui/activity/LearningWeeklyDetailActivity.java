/*
 * Shows a weekly learning summary as three tabs, each backed by a fragment. Checking rb_1, rb_2 or
 * rb_3 calls onCheckedChanged, which builds the tab's fragment once, caches it in mFragmentMap and
 * passes it to switchContent to hide the old fragment and show the new one. Intent extras and the
 * static lwResult supply the student, the list item or the full weekly data that the fragments
 * receive when they are created. Choosing the initial tab in fillData shows a fragment only if the
 * checked-change listeners from setListener are already attached. The camera, video and voice
 * buttons act only while the family activities fragment is current.
 */
package cn.galvetor.teacher.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.LearningWeekly;
import cn.galvetor.teacher.bean.Learninglist;
import cn.galvetor.teacher.bean.StudentBean;
import cn.galvetor.teacher.ui.fragment.AttendanceFragment;
import cn.galvetor.teacher.ui.fragment.CommentFragment;
import cn.galvetor.teacher.ui.fragment.FamilyActivitiesFragment;
import cn.galvetor.teacher.ui.fragment.LearningContentFragment;
import cn.galvetor.teacher.ui.impl.FLFragmentActivity;

import java.io.Serializable;

/**
 *  学习综述界面
 */
public class LearningWeeklyDetailActivity extends FLFragmentActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	
	private RadioButton rb_1, rb_2, rb_3;
	/**
	 * Indicator row that mirrors the selected tab; it is disabled in initView, so only rb_1..rb_3
	 * change tabs, and each tab checks and reveals its own child.
	 */
	private RadioGroup rg_nav;
	private RadioButton rg_nav_1, rg_nav_2, rg_nav_3;
	/**
	 * Fragment currently in the content frame; switchContent updates it and onClick checks its
	 * type.
	 */
	private Fragment mContent;
	/**
	 * Tab fragments keyed 0, 1, 2 for rb_1, rb_2, rb_3, so each is built once and later shown
	 * again rather than recreated.
	 */
	private SparseArray<Fragment> mFragmentMap = new SparseArray<Fragment>();
	private ScrollView mScrollView;
	
	/**
	 * From the "mehome" extra, -1 when absent; 0 makes fillData open on the third tab, and any
	 * other value opens the first.
	 */
	private int mehometag;

	/**
	 * Only the value 1 makes the third tab's fragment receive sd_content through setContent.
	 */
	private int send_int;
	private String sd_content;
	private Long send_data;
	/**
	 * Static hand-off slot: fillData copies a non-null value into lw_data and resets it to null,
	 * so one value reaches only the next instance whose fillData runs.
	 */
	public static LearningWeekly lwResult = null;
	
	/** 学生信息 */
	private StudentBean studentBean;
	/** 评论 Fragment */
	private CommentFragment commentFragment;
	/**
	 * Set only when the INTENT_EXTRA_KEY_DATA extra is a Learninglist; the same key may instead
	 * carry a LearningWeekly, which goes to lw_data.
	 */
	private Learninglist data;
	
	/** 完整的综述 */
	private LearningWeekly lw_data;
	
	/** 综述的 id */
	private long weekly_id;

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_learning_weekly_detail);
		((TextView) findViewById(R.id.common_view_top_tv_title)).setText(R.string.title_learning_weakly);
		
		TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
		Drawable leftDrawable = getResources().getDrawable(R.drawable.btn_back);
		// setCompoundDrawables uses the drawable's current bounds, so the bounds must be set first
		// or the back icon has no size.
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
		tv_left.setCompoundDrawables(leftDrawable, null, null, null);
		tv_left.setOnClickListener(this);
		
		mehometag = getIntent().getIntExtra("mehome", -1);
		// -1 when absent; the second tab forwards it only when it is above 0, while the third tab
		// always forwards it.
		weekly_id = getIntent().getLongExtra("weekly_id", -1);
		
		send_int = getIntent().getIntExtra("send_int", -1);
		sd_content = getIntent().getStringExtra("sd_content");
		// getLongExtra returns a primitive long that is autoboxed into the Long field, so
		// send_data is never null here, and -1 marks a missing extra.
		send_data = getIntent().getLongExtra("send_data", -1);
		
		rb_1 = (RadioButton) findViewById(R.id.learing_weekly_detail_rb1);
		rb_2 = (RadioButton) findViewById(R.id.learing_weekly_detail_rb2);
		rb_3 = (RadioButton) findViewById(R.id.learing_weekly_detail_rb3);
		
		rg_nav = (RadioGroup) findViewById(R.id.learing_weekly_detail_rg_nav);
		rg_nav_1 = (RadioButton) findViewById(R.id.learing_weekly_detail_rg_nav1);
		rg_nav_2 = (RadioButton) findViewById(R.id.learing_weekly_detail_rg_nav2);
		rg_nav_3 = (RadioButton) findViewById(R.id.learing_weekly_detail_rg_nav3);
		// 将 rg 设置为不可点击状态
		rg_nav.setEnabled(false);
		// Disabling the group does not disable its children, so each child button is disabled as
		// well.
		for (int i = 0; i < rg_nav.getChildCount(); i++) {
			rg_nav.getChildAt(i).setEnabled(false);
		}
		
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}
	
	@Override
	public void setListener() {
		rb_1.setOnCheckedChangeListener(this);
		rb_2.setOnCheckedChangeListener(this);
		rb_3.setOnCheckedChangeListener(this);
		findViewById(R.id.learing_weekly_detail_tv_camera).setOnClickListener(this);
		findViewById(R.id.learing_weekly_detail_tv_video).setOnClickListener(this);
		findViewById(R.id.learing_weekly_detail_tv_voice).setOnClickListener(this);
	}
	
	@Override
	public void fillData() {
		if (getIntent() != null) {
			// The student arrives under the key named for a department id; the instanceof check
			// leaves studentBean null if another type is stored there.
			Serializable serializable = getIntent().getSerializableExtra("INTENT_EXTRA_KEY_DEP_ID");
			if (serializable != null && serializable instanceof StudentBean) {
				studentBean = (StudentBean) serializable;
			}
			// Reuses the variable for the second key; the two instanceof checks below route the
			// value to data or to lw_data.
			serializable = getIntent().getSerializableExtra("INTENT_EXTRA_KEY_DATA");
			
			Log.d("yhp", "learaing---serializable---->" + data);
			if (serializable != null && serializable instanceof Learninglist) {
				data = (Learninglist) serializable;
				 Log.d("yhp", "Learninglist---seriali---->" + data);
			}
			
			if (serializable != null && serializable instanceof LearningWeekly) {
				lw_data = (LearningWeekly) serializable;
				 Log.d("yhp", "LearningWeekly---seriali---->" + data);
			}
			// lwResult takes precedence over any LearningWeekly extra and is then cleared, so a
			// later instance does not pick up the same value.
			if (lwResult != null) {
				lw_data = lwResult;
				 System.out.println("is null??+++++" + lw_data.getWeekly_id());
				lwResult = null;
			}
			
			// mehome 为 0 时默认选中第三项,否则选中第一项
			if (mehometag == 0) {
				// Checking rb_3 fires onCheckedChanged, which builds and shows the third fragment;
				// after that, rb_1 and rb_2 lose their listeners, so on this path they no longer
				// switch content.
				rb_3.setChecked(true);
				rb_1.setChecked(false);
				rb_2.setChecked(false);
				rb_1.setOnCheckedChangeListener(null);
				rb_2.setOnCheckedChangeListener(null);
			} else {
				// Fires onCheckedChanged for rb_1, so the learning content fragment is built and
				// shown.
				rb_1.setChecked(true);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.learing_weekly_detail_tv_camera:
			// On the other two tabs a media button click does nothing.
			if (mContent != null && mContent instanceof FamilyActivitiesFragment) {
				((FamilyActivitiesFragment) mContent).photoFeedback();
			}
			break;
			case R.id.learing_weekly_detail_tv_video:
			if (mContent != null && mContent instanceof FamilyActivitiesFragment) {
				((FamilyActivitiesFragment) mContent).videoFeedback();
			}
			break;
			case R.id.learing_weekly_detail_tv_voice:
			if (mContent != null && mContent instanceof FamilyActivitiesFragment) {
				((FamilyActivitiesFragment) mContent).voiceFeedback();
			}
			break;
			case R.id.common_view_top_tv_left:
			finish();
			break;

			default:
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking a button also fires this callback; only the newly checked button does any
		// work, so each tab switch runs once.
		if (!isChecked) {
			return;
		}
		Fragment mFragment = null;
		switch (buttonView.getId()) {
			case R.id.learing_weekly_detail_rb1:
			// 当选中一个的时候,取消对其他 rb 的选择
			rb_2.setChecked(false);
			rb_3.setChecked(false);
			
			// 隐藏其他 rg_nav
			rg_nav_1.setVisibility(View.VISIBLE);
			rg_nav_2.setVisibility(View.GONE);
			rg_nav_3.setVisibility(View.GONE);
			
			((RadioButton) rg_nav.getChildAt(0)).setChecked(true);
			// 如果是第一次点击,则实例化,并,添加至 map 中
			mFragment = mFragmentMap.get(0);
			if (mFragment == null) {
				mFragment = new LearningContentFragment();
				((LearningContentFragment) mFragment).setData(data);
				mFragmentMap.put(0, mFragment);
			}
			break;
			case R.id.learing_weekly_detail_rb2:
			rb_1.setChecked(false);
			rb_3.setChecked(false);
			
			// 隐藏其他 rg_nav
			rg_nav_1.setVisibility(View.GONE);
			rg_nav_2.setVisibility(View.VISIBLE);
			rg_nav_3.setVisibility(View.GONE);
			
			((RadioButton) rg_nav.getChildAt(1)).setChecked(true);
			mFragment = mFragmentMap.get(1);
			if (mFragment == null) {
				mFragment = new AttendanceFragment();
				// Within this method the setup runs only when the fragment is created, so a
				// fragment first built without data stays cached that way.
				if (data != null) {
						 ((AttendanceFragment) mFragment).setData(data);
						if (weekly_id > 0) {
							((FamilyActivitiesFragment) mFragment).setweekly_id(weekly_id);
							
						}
				}
				mFragmentMap.put(1, mFragment);
			}
			break;
			case R.id.learing_weekly_detail_rb3:
			rb_1.setChecked(false);
			rb_2.setChecked(false);
			
			// 隐藏其他 rg_nav
			rg_nav_1.setVisibility(View.GONE);
			rg_nav_2.setVisibility(View.GONE);
			rg_nav_3.setVisibility(View.VISIBLE);
			
			((RadioButton) rg_nav.getChildAt(2)).setChecked(true);
			mFragment = mFragmentMap.get(2);
			if (mFragment == null) {
				mFragment = new FamilyActivitiesFragment();
				// With send_int 1, the extra text and the list item's weekly id are handed over
				// before the data below is set.
				if (send_int == 1) {
					((FamilyActivitiesFragment) mFragment).setContent(send_int, sd_content, data.getWeekly_id());
					((FamilyActivitiesFragment) mFragment).setData(data);
				}
				// A full LearningWeekly, from the extra or from lwResult, wins over the list item;
				// weekly_id is passed afterwards even when it is -1.
				if (lw_data != null ) {					
					((FamilyActivitiesFragment) mFragment).setDatas(lw_data);
				}else {
					((FamilyActivitiesFragment) mFragment).setData(data);
				}
				((FamilyActivitiesFragment) mFragment).setweekly_id(weekly_id);
				mFragmentMap.put(2, mFragment);
			}
			break;
			default:
			break;
		}
		// mFragment stays null only for an unknown button id, and then the frame is left
		// unchanged.
		if (mFragment != null) {
			switchContent(mContent, mFragment);
		}
	}
	
	/**
	 * On first use the target is added and from is hidden; after that the two are toggled with
	 * hide and show, so each fragment keeps its view and state. Passing the fragment that is
	 * already current does nothing.
	 */
	public void switchContent(Fragment from, Fragment to) {
		if (mContent != to) {
			// Set before the commit, because a commit runs asynchronously; mContent names the
			// target even while the transaction is still pending.
			mContent = to;
			// 获取 support 包里的 FragmentManager
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// 判断是否添加过
			if (!to.isAdded()) { // 先判断是否被add过
				// 先隐藏当前Fragment
				if (from != null) {
					// from is null only when the very first fragment is shown, so there is nothing
					// to hide.
					ft.hide(from).add(R.id.learing_weekly_detail_fl_content, to).commit(); // 添加到Activity的界面中
				} else {
					ft.add(R.id.learing_weekly_detail_fl_content, to).commit(); // 添加到Activity的界面中
				}
			} else {
				ft.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	/** 显示评论控件 */
	public void commitComment(Fragment fragment) {
		// Unlike the tab fragments, the comment area uses replace, so any earlier fragment in that
		// frame is removed.
		getSupportFragmentManager().beginTransaction().replace(R.id.learing_weekly_detail_fl_comment, fragment).commit();
	}
	
	@Override
	public void finish() {
		super.finish();
	};
}
