package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.MessageIndexableAdapter;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.LearningWeekly;
import cn.galvetor.teacher.bean.UnReadMsg;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.core.impl.FLUnReadMsgManager;
import cn.galvetor.teacher.listener.IFLInfoChangeListener;
import cn.galvetor.teacher.listener.IFLMsgReceiverListener;
import cn.galvetor.teacher.listener.IFLUnReadMsgListener;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.ui.IFLHomeFragment;
import cn.galvetor.teacher.ui.fragment.Boxfragment;
import cn.galvetor.teacher.ui.fragment.LearningWeeklyDataFragment;
import cn.galvetor.teacher.ui.fragment.MessageFragment;
import cn.galvetor.teacher.ui.fragment.NotificationFragment;
import cn.galvetor.teacher.ui.fragment.PersonalHomepageFragment;
import cn.galvetor.teacher.ui.fragment.TrackRecordDataFragment;
import cn.galvetor.teacher.ui.impl.FLFragmentActivity;
import cn.galvetor.teacher.utils.AppManager;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面: five bottom tabs (growth records, weekly reports, jewel box, personal homepage,
 * messages) shown in main_fl, the title bar with the "more" button (on the messages tab: notifications,
 * also shown in main_fl, and a new chat), and the unread badge.
 */
public class MainActivity extends FLFragmentActivity implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener, IFLUnReadMsgListener, IFLMsgReceiverListener {

	/** Request code of MoreActivity. */
	private static final int REQUEST_MORE = 211;

	private static final int[] TAB_TITLES = { R.string.title_track_record, R.string.title_learning_weakly,
			R.string.title_box, R.string.title_personal_homepage, R.string.title_leave_message, R.string.title_noti };

	private RadioButton[] rbs = new RadioButton[5];
	private TextView tv_title, tv_left, tv_right, tv_badge;

	/** One fragment per tab index, created on first selection and then only hidden or shown. */
	private SparseArray<Fragment> mFragmentMap = new SparseArray<Fragment>();
	private Fragment mContent;
	private int currentTab = -1;

	/** Class context from the class list; -1 when started without one (splash, guide, push). */
	private int role_id = -1;
	private int class_id = -1;

	private long exitTime;

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_main);
		tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
		tv_right = (TextView) findViewById(R.id.common_view_top_tv_right);
		tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
		tv_badge = (TextView) findViewById(R.id.main_badge5);
		rbs[0] = (RadioButton) findViewById(R.id.main_rb_bottom1);
		rbs[1] = (RadioButton) findViewById(R.id.main_rb_bottom2);
		rbs[2] = (RadioButton) findViewById(R.id.main_rb_bottom3);
		rbs[3] = (RadioButton) findViewById(R.id.main_rb_bottom4);
		rbs[4] = (RadioButton) findViewById(R.id.main_rb_bottom5);
		readExtras(getIntent());
		// The message list reads the counts when its first rows inflate, so they must never be null.
		if (MessageIndexableAdapter.unReadMsg == null) {
			MessageIndexableAdapter.unReadMsg = new UnReadMsg();
		}
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {
		for (RadioButton rb : rbs) {
			rb.setOnCheckedChangeListener(this);
		}
		tv_left.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		FLUnReadMsgManager.setUnReadMsgListener(this);
		FLParametersProxyFactory.getProxy().setIFLMsgReceiverListener(this);
	}

	@Override
	public void fillData() {
		// onResume picks the push tab first; otherwise the first tab is shown.
		if (SplashActivity.getPush == 0) {
			rbs[0].setChecked(true);
		}
		queryUnReadMsg();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A push names no class: the screen keeps its class extras.
		if (!intent.hasExtra("class_id")) {
			return;
		}
		setIntent(intent);
		int oldClass = class_id;
		readExtras(intent);
		if (class_id != oldClass) {
			resetClassTabs();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MsgReceiver sets these statics right after starting this screen from a notification.
		int push = SplashActivity.getPush;
		if (push != 0) {
			SplashActivity.getPush = 0;
			if (push == 1) {
				rbs[0].setChecked(true);
			} else if (push == 2) {
				rbs[4].setChecked(true);
			} else if (push == 3) {
				rbs[1].setChecked(true);
				if (SplashActivity.weekid > 0) {
					new QueryWeeklyTask().start(SplashActivity.weekid);
					SplashActivity.weekid = 0;
				}
			} else {
				rbs[0].setChecked(true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		FLUnReadMsgManager.setUnReadMsgListener(null);
		if (FLParametersProxyFactory.getProxy().getIFLMsgReceiverListener() == this) {
			FLParametersProxyFactory.getProxy().setIFLMsgReceiverListener(null);
		}
		super.onDestroy();
	}

	/** Reads the class extras of ClassListActivity/ClassListFragment; absent ones keep -1. */
	private void readExtras(Intent intent) {
		if (intent == null) {
			return;
		}
		role_id = intent.getIntExtra("role_id", role_id);
		class_id = intent.getIntExtra("class_id", class_id);
	}

	/**
	 * Called by ClassListFragment when it is hosted here: the intent then holds the chosen class id
	 * as a String. The class-bound tabs are rebuilt for it and the growth tab is shown.
	 */
	public void toPersion() {
		String classId = getIntent().getStringExtra("class_id");
		if (!StringUtils.isEmpty(classId)) {
			class_id = StringUtils.toInt(classId, class_id);
			resetClassTabs();
		}
		rbs[0].setChecked(true);
	}

	/** Drops the growth and weekly fragments so they reload for the current class. */
	private void resetClassTabs() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < 2; i++) {
			Fragment fragment = mFragmentMap.get(i);
			if (fragment != null) {
				ft.remove(fragment);
				mFragmentMap.remove(i);
				if (mContent == fragment) {
					mContent = null;
				}
			}
		}
		ft.commit();
		if (currentTab == 0 || currentTab == 1) {
			int tab = currentTab;
			currentTab = -1;
			showTab(tab);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The buttons sit in separate FrameLayouts, so the exclusivity is kept here by hand.
		if (!isChecked) {
			return;
		}
		for (int i = 0; i < rbs.length; i++) {
			if (rbs[i] == buttonView) {
				showTab(i);
			} else {
				rbs[i].setChecked(false);
			}
		}
	}

	private void showTab(int index) {
		if (currentTab == index) {
			return;
		}
		currentTab = index;
		Fragment to = mFragmentMap.get(index);
		if (to == null) {
			to = newTabFragment(index);
			mFragmentMap.put(index, to);
		}
		tv_title.setText(TAB_TITLES[index]);
		// The messages tab leads to the notifications (left) and to a new chat with a parent (right).
		tv_left.setText(index == 4 ? getString(R.string.title_noti) : null);
		// The growth tab's left button publishes a record, the homepage's adds to the media library.
		if (index == 0 || index == 3) {
			tv_left.setText(index == 0 ? R.string.title_publish : R.string.title_material);
		}
		// The weekly fragment takes the right button over for its (hidden) filter, so it is given
		// back to "more" on every other tab.
		if (index == 1) {
			tv_right.setVisibility(View.GONE);
		} else {
			tv_right.setCompoundDrawables(null, null, null, null);
			tv_right.setText(index == 4 ? R.string.title_select_parent : R.string.title_more);
			tv_right.setOnClickListener(this);
			tv_right.setVisibility(View.VISIBLE);
		}
		switchContent(to);
	}

	private Fragment newTabFragment(int index) {
		switch (index) {
			case 0:
				TrackRecordDataFragment trackRecord = new TrackRecordDataFragment();
				if (role_id > 0) {
					trackRecord.setRole_id(role_id);
				}
				if (class_id > 0) {
					trackRecord.setClass_id(class_id);
				}
				return trackRecord;
			case 1:
				LearningWeeklyDataFragment weekly = new LearningWeeklyDataFragment();
				weekly.setClass_id(class_id > 0 ? String.valueOf(class_id) : null);
				return weekly;
			case 2:
				return new Boxfragment();
			case 3:
				return new PersonalHomepageFragment();
			case 4:
				return new MessageFragment();
			default:
				return new NotificationFragment();
		}
	}

	/** Adds a fragment once, then only hides and shows (as LearningWeeklyDetailActivity does). */
	private void switchContent(Fragment to) {
		if (mContent == to) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (mContent != null) {
			ft.hide(mContent);
		}
		if (to.isAdded()) {
			ft.show(to);
		} else {
			ft.add(R.id.main_fl, to);
		}
		ft.commit();
		mContent = to;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_view_top_tv_left:
				if (currentTab == 4) {
					rbs[4].setChecked(false);
					showTab(5);
				} else if (currentTab == 0) {
					// Publish: a class, then several students (ClassListActivity tag 1, mode 2).
					Intent intent = new Intent(this, ClassListActivity.class);
					intent.putExtra("tag", 1);
					intent.putExtra("role_id", role_id);
					intent.putExtra("INTENT_EXTRA_KEY_MODE", 2);
					intent.putExtra("super_dep_id", getIntent().getIntExtra("super_dep_id", -1));
					IntentUtils.startActivity(this, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
				} else if (currentTab == 3) {
					// Upload to the school's library, or to a class's through the class list (tag 100).
					Intent intent = new Intent(this, MaterialclassActivity.class);
					intent.putExtras(getIntent());
					intent.putExtra("flag", 1);
					intent.putExtra("tag", 100);
					IntentUtils.startActivity(this, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
				}
				break;
			case R.id.common_view_top_tv_title:
				// The class-bound tabs switch class through the class list (tag 0), which brings the
				// chosen class back here (singleTask) through onNewIntent.
				if (currentTab == 0 || currentTab == 1) {
					Intent intent = new Intent(this, ClassListActivity.class);
					intent.putExtras(getIntent());
					intent.putExtra("tag", 0);
					intent.putExtra("class_id", class_id);
					IntentUtils.startActivity(this, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
				}
				break;
			case R.id.common_view_top_tv_right:
				if (currentTab == 4) {
					// Class, then student (mode 4), then the student's parent: StudentListFragment opens the chat.
					Intent intent = new Intent(this, ClassListActivity.class);
					intent.putExtra("tag", 1);
					intent.putExtra("role_id", role_id);
					intent.putExtra("INTENT_EXTRA_KEY_MODE", 4);
					IntentUtils.startActivity(this, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
				} else {
					IntentUtils.startActivityForResult(this, MoreActivity.class, REQUEST_MORE,
							ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_MORE || resultCode != RESULT_OK || data == null) {
			return;
		}
		// MoreActivity returns role_id after a role switch, or the two flags when it finishes.
		boolean roleChanged = data.getBooleanExtra("INTENT_EXTRA_KEY_BABY_SELECT", false)
				|| data.getIntExtra("role_id", -1) > 0;
		boolean infoChanged = data.getBooleanExtra("INTENT_EXTRA_KEY_CHANGE_INFO", false);
		if (data.getIntExtra("role_id", -1) > 0) {
			// The class-bound tabs, and the screens opened with this intent's extras, serve the new role.
			role_id = data.getIntExtra("role_id", -1);
			getIntent().putExtra("role_id", role_id);
			resetClassTabs();
		}
		for (int i = 0; i < mFragmentMap.size(); i++) {
			Fragment fragment = mFragmentMap.valueAt(i);
			if (roleChanged && fragment instanceof IFLHomeFragment) {
				((IFLHomeFragment) fragment).changeAccount();
			}
			if (roleChanged && fragment instanceof IFLChangeRoleListener) {
				((IFLChangeRoleListener) fragment).onChangeRoleSuccess();
			}
			if (infoChanged && fragment instanceof IFLInfoChangeListener) {
				((IFLInfoChangeListener) fragment).onInfoChange();
			}
		}
	}

	private void queryUnReadMsg() {
		if (FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo() != null) {
			new FLUnReadMsgManager().queryUnReadMsg();
		}
	}

	@Override
	public void onShowUnReadMsg(UnReadMsg unReadMsg) {
		if (unReadMsg == null) {
			return;
		}
		MessageIndexableAdapter.unReadMsg = unReadMsg;
		int count = unReadMsg.getAtme_comment_num() + unReadMsg.getAtme_homework_num();
		if (count > 0) {
			tv_badge.setText(count > 99 ? "99+" : Integer.toString(count));
			tv_badge.setVisibility(View.VISIBLE);
		} else {
			tv_badge.setVisibility(View.GONE);
		}
	}

	@Override
	public void onMsgReceiver() {
		queryUnReadMsg();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back twice within 3 s leaves the app, as on the splash screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - exitTime > 3000) {
				ToastUtils.showShortToast(R.string.press_again_exit);
				exitTime = System.currentTimeMillis();
			} else {
				AppManager.getAppManager().AppExit(this);
				FLParametersProxyFactory.getProxy().getAccountManager().logout();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the weekly report of a "weekly" push the way the feedback list does: the full report
	 * goes through LearningWeeklyDetailActivity.lwResult.
	 */
	private class QueryWeeklyTask extends BaseTask<Long, Void, LearningWeekly> {

		@Override
		protected LearningWeekly doInBackground(Long... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("weekly_id", String.valueOf(params[0]));
			String[] results = NetUtils.postRequest(getApplicationContext(), R.string.url_singleweekly, netParams);
			if ("1001".equals(results[0])) {
				return JsonUtils.parseDataToObject(results[1], LearningWeekly.class);
			}
			return null;
		}

		@Override
		protected void onPostExecute(LearningWeekly result) {
			super.onPostExecute(result);
			if (result != null && !isFinishing()) {
				Intent intent = new Intent(MainActivity.this, LearningWeeklyDetailActivity.class);
				intent.putExtra("mehome", 0);
				intent.putExtra("weekly_id", result.getWeekly_id());
				LearningWeeklyDetailActivity.lwResult = result;
				IntentUtils.startActivity(MainActivity.this, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
			}
		}
	}
}
