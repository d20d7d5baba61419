/*
 * Shows the login form and enforces the user-agreement checkbox, whose state is persisted in SP
 * under AGREE_USER_AGREEMENT and can also be set by returning from UserAgreementActivity. The
 * login button runs the network, agreement and empty-field checks, registers this activity as the
 * account manager's login listener, and then calls login. The manager answers through
 * onLoginSuccess when a role is already settled or onChooseRole when the user must pick one. Both
 * paths cut the login's role list down to one role, record the login and set push tags, then open
 * the city, school or class list according to that role's id.
 */
package cn.galvetor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.beans.Roles;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.JPushHelper;
import cn.galvetor.teacher.helper.UmengHelper;
import cn.galvetor.teacher.listener.IFLLoginListener;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.SP;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.CYListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面
 *
 */
public class LoginActivity extends FLActivity implements View.OnClickListener ,IFLLoginListener{
	/**
	 * Clear buttons for the two fields; the text watchers show each one only while its field holds
	 * at least one character.
	 */
	private View view_del_username, view_del_pwd;
	private CheckBox cb_agree;
	private EditText et_username, et_pwd;
	/**
	 * Preference store shared by the checkbox listener and onActivityResult, so the agreement flag
	 * survives restarts.
	 */
	private SP sp;

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_login);

		sp = SP.getInstance(this);

		TextView tv_forgot_pwd = (TextView) findViewById(R.id.login_tv_forgot_pwd);
		TextView tv_look_user_agreement = (TextView) findViewById(R.id.login_tv_look_user_agreement);
		tv_forgot_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv_look_user_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

		tv_forgot_pwd.setOnClickListener(this);
		tv_look_user_agreement.setOnClickListener(this);

		view_del_username = findViewById(R.id.login_iv_del_username);
		view_del_pwd = findViewById(R.id.login_iv_del_pwd);
		et_username = (EditText) findViewById(R.id.login_et_username);
		et_pwd = (EditText) findViewById(R.id.login_et_pwd);
		cb_agree = (CheckBox) findViewById(R.id.login_cb_agree);
		// Restores the last stored agreement choice; it defaults to unchecked on first launch.
		cb_agree.setChecked(sp.getBoolean("AGREE_USER_AGREEMENT", false));

		return ANIMATION_TYPE.TYPE_BOTTOM_OUT;
	}

	@Override
	public void setListener() {
		view_del_username.setOnClickListener(this);
		view_del_pwd.setOnClickListener(this);
		findViewById(R.id.login_btn_login).setOnClickListener(this);

		/**
		 * 是否同意用户协议
		 *
		 */
		cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each toggle is written at once, so the stored flag always matches the checkbox.
				sp.commit("AGREE_USER_AGREEMENT", isChecked);
			}
		});
		et_username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: typing "a" shows the clear button, and deleting it back to length 0
				// hides it with GONE, which frees its layout space.
				if (s.length() >= 1) {
					view_del_username.setVisibility(View.VISIBLE);
				} else {
					view_del_username.setVisibility(View.GONE);
				}
			}
		});

		et_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() >= 1) {
					view_del_pwd.setVisibility(View.VISIBLE);
				} else {
					view_del_pwd.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_iv_del_username:
			et_username.setText(null);
			break;
		case R.id.login_iv_del_pwd:
			et_pwd.setText(null);
			break;
		case R.id.login_btn_login:
			// Checks run in this order: network, agreement, username, password. The first one that
			// fails shows its toast and stops the login.
			if (NetUtils.checkNetwork(this)) {//网络是否连接
				// 用户同意用户协议才能登录，否则无法登录
				if (!cb_agree.isChecked()) {
					ToastUtils.showShortToast(R.string.user_agreement_agree);
					return;
				}
				if (StringUtils.isEmpty(et_username.getText().toString())) {
					ToastUtils.showShortToast(R.string.title_username_null);
				} else if (StringUtils.isEmpty(et_pwd.getText().toString())) {
					ToastUtils.showShortToast(R.string.title_pwd_null);
				} else {
					//登录
					FLParametersProxyFactory.getProxy().getAccountManager().setLoginListener(this);
					// The listener set just above must be registered before login starts, because
					// the result arrives only through this activity's IFLLoginListener methods.
					FLParametersProxyFactory.getProxy().getAccountManager().login(
							mLoadDialogManager, et_username.getText().toString(), et_pwd.getText().toString());
				}
			} else {
				ToastUtils.showShortToast(R.string.network_error);
			}
			break;
		// Request code 202 is the same value that onActivityResult tests for, so the two must be
		// changed together.
		case R.id.login_tv_look_user_agreement:
			// 查看用户协议
			IntentUtils.startActivityForResult(this,UserAgreementActivity.class, 202,ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
			break;
		}
	}

	@Override
	public void fillData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 同意用户协议
		if (resultCode == Activity.RESULT_OK && requestCode == 202
				&& data != null && data.getBooleanExtra("INTENT_EXTRA_KEY_AGREE_USER_AGREEMENT", false)) {
			cb_agree.setChecked(true);
			sp.commit("AGREE_USER_AGREEMENT", true);
		}
	}

	@Override
	public void onLoginSuccess(cn.galvetor.teacher.beans.LoginInfo loginBean) {
		// The callback argument is not used; the login info is read again from the account
		// manager, and its full role list is published to SplashActivity before it is trimmed
		// below.
		cn.galvetor.teacher.beans.LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
		SplashActivity.loginRoles = loginInfo.getRoles();

		// A role dialog may have been shown by onChooseRole. Dismissing it is wrapped in try so
		// that a failure there does not stop navigation.
		if (!isFinishing()) {
			try {
				cyListDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Keeps only the first role, replacing the role list on the shared LoginInfo object.
		List<Roles> infos = new ArrayList<Roles>();
		infos.add(loginInfo.getRoles().get(0));
		loginInfo.setRoles(infos);
		//统计登录信息
		UmengHelper.countLogin(loginInfo);
		//启动推送
		JPushHelper.setAliasAndTags(SP.getInstance(FLParametersProxyFactory.getProxy().getContext()).getBoolean("ACCEPT_MSG",true));
		// Routes by role id: ids up to 2 open CityListActivity, 3–4 open SchoolListActivity, and
		// 5–8 open ClassListActivity. Any other id opens nothing, but the activity still finishes.
		if (loginInfo.getRoles().get(0).getRole_id() <=2) {
			Log.d("TTT", "loginInfo.getRoles().get(0).getRole_id()==1,2");
			//选择市
			Intent intent = new Intent(getApplicationContext(),CityListActivity.class);
			intent.putExtra("role_id", loginInfo.getRoles().get(0).getRole_id());
			startActivity(intent);
		}else if (loginInfo.getRoles().get(0).getRole_id()>=3&&loginInfo.getRoles().get(0).getRole_id()<=4) {
			//选择学校
			Intent intent = new Intent(getApplicationContext(),SchoolListActivity.class);
			intent.putExtra("3_4", 9);
			startActivity(intent);
		}else if (loginInfo.getRoles().get(0).getRole_id()>=5&&loginInfo.getRoles().get(0).getRole_id() <= 8) {
			Log.d("TTT", "loginInfo.getRoles().get(0).getRole_id()==5,8");
			//选择班级
			Intent intent = new Intent(getApplicationContext(),ClassListActivity.class);
			intent.putExtra("role_id", loginInfo.getRoles().get(0).getRole_id());
			intent.putExtra("tag", 6);
			startActivity(intent);
		}
        // Clearing the animation type before finish switches off this screen's TYPE_BOTTOM_OUT
        // exit animation.
        setmAnimationType(ANIMATION_TYPE.TYPE_NONE);
		finish();
	}

	/**
	 * Shared between onChooseRole, which creates and shows it, and onLoginSuccess and the item
	 * handler, which dismiss it.
	 */
	private CYListDialog cyListDialog;
	/**
	 * Does nothing, so after a failed login the form stays as it was.
	 */
	@Override
	public void onLoginError() {
	}

	@Override
	public void onChooseRole() {
		System.out.println("onChooseRole");
		final cn.galvetor.teacher.beans.LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
		// Without login info or roles there is nothing to offer, so no dialog is built.
		if (loginInfo == null || loginInfo.getRoles() == null) return;
		SplashActivity.loginRoles = loginInfo.getRoles();
		// One label per role, in the same order as getRoles(), so a clicked position indexes the
		// matching role.
		String[] items = new String[loginInfo.getRoles().size()];
		for (int i = 0; i < loginInfo.getRoles().size(); i++) {
			items[i] = StringUtils.getRoleName(getApplicationContext(), loginInfo.getRoles().get(i).getRole_id());
		}
		cyListDialog = new CYListDialog(this, false, getString(R.string.title_choose_role), null, items,
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						if (!isFinishing()) {
							try {
								cyListDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The chosen role replaces the whole list. The routing below then reads
						// index 0, which is now that role.
						List<Roles> infos = new ArrayList<Roles>();
						infos.add(loginInfo.getRoles().get(position));
						loginInfo.setRoles(infos);
						//统计登录信息
						UmengHelper.countLogin(loginInfo);
						//启动推送
						JPushHelper.setAliasAndTags(SP.getInstance(FLParametersProxyFactory.getProxy().getContext()).getBoolean("ACCEPT_MSG",true));
						
						// Uses the same id ranges as onLoginSuccess. This path starts the next
						// screen but does not call finish, so LoginActivity stays on the back
						// stack.
						if (loginInfo.getRoles().get(0).getRole_id() <=2) {
							Log.d("TTT", "loginInfo.getRoles().get(0).getRole_id()==1,2");
							//选择市
							Intent intent = new Intent(getApplicationContext(),CityListActivity.class);
							intent.putExtra("role_id", loginInfo.getRoles().get(0).getRole_id());
							startActivity(intent);
						}else if (loginInfo.getRoles().get(0).getRole_id()>=3&&loginInfo.getRoles().get(0).getRole_id()<=4) {
							//选择学校
							Intent intent = new Intent(getApplicationContext(),SchoolListActivity.class);
							intent.putExtra("3_4", 9);
							startActivity(intent);
						}else if (loginInfo.getRoles().get(0).getRole_id()>=5&&loginInfo.getRoles().get(0).getRole_id() <= 8) {
							Log.d("TTT", "loginInfo.getRoles().get(0).getRole_id()==5,8");
							//选择班级
							Intent intent = new Intent(getApplicationContext(),ClassListActivity.class);
							intent.putExtra("role_id", loginInfo.getRoles().get(0).getRole_id());
							intent.putExtra("tag", 6);
							startActivity(intent);
						}
					}
				});
		// The dialog is shown only while the activity is not finishing; errors from show are
		// caught and printed.
		if (!isFinishing()) {
			try {
				cyListDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
