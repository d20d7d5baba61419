/*
 * Lets a logged-in user change their password through three fields: the current password, the new
 * one and its confirmation. Each field shows a clear icon while it holds text, and tapping the
 * icon empties that field. On submit, onClick checks the fields in a fixed order and shakes the
 * first failing field or shows a toast. Only when every check passes does it start ModifyPassword
 * with oldpwd and newpwd. That task posts to the change-password URL behind a load dialog; on
 * status 1001 it stores the new password, Base64-encoded, in SP under "password" and closes the
 * screen.
 */
package cn.galvetor.teacher.ui.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.SP;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends FLActivity implements
		View.OnClickListener {
	/**
	 * Set in fillData; when it is null, a submit that passes every check still sends nothing.
	 */
	private LoginInfo loginBean;
	private EditText et_1;
	private EditText et_2;
	private EditText et_3;
	private ImageView iv_1;
	private ImageView iv_2;
	private ImageView iv_3;
	/**
	 * Loaded on first use by startAnimation and reused for every shake.
	 */
	private Animation animation;

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_modify_password);
		TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
		tv_title.setText(R.string.password_modify);
		TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
		Drawable drawable = getResources()
				.getDrawable(R.drawable.btn_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv_left.setCompoundDrawables(drawable, null, null, null);
		tv_left.setOnClickListener(this);
		et_1 = (EditText) findViewById(R.id.modify_pwd_et_1);
		et_2 = (EditText) findViewById(R.id.modify_pwd_et_2);
		et_3 = (EditText) findViewById(R.id.modify_pwd_et_3);
		iv_1 = (ImageView) findViewById(R.id.modify_pwd_iv_1);
		iv_2 = (ImageView) findViewById(R.id.modify_pwd_iv_2);
		iv_3 = (ImageView) findViewById(R.id.modify_pwd_iv_3);
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {
		iv_1.setOnClickListener(this);
		iv_2.setOnClickListener(this);
		iv_3.setOnClickListener(this);
		findViewById(R.id.modify_pwd_btn_submit).setOnClickListener(this);
		// Shows iv_1 only while et_1 has text; the other watchers do the same for their own field
		// and icon.
		et_1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					iv_1.setVisibility(View.VISIBLE);
				} else {
					iv_1.setVisibility(View.GONE);
				}
			}
		});
		et_1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					iv_1.setVisibility(View.VISIBLE);
				} else {
					iv_1.setVisibility(View.GONE);
				}
			}
		});
		et_2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					iv_2.setVisibility(View.VISIBLE);
				} else {
					iv_2.setVisibility(View.GONE);
				}
			}
		});
		et_3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					iv_3.setVisibility(View.VISIBLE);
				} else {
					iv_3.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_pwd_iv_1:
			// Clearing the text fires the field's watcher, which hides this icon again.
			et_1.setText(null);
			break;
		case R.id.modify_pwd_iv_2:
			et_2.setText(null);
			break;
		case R.id.modify_pwd_iv_3:
			et_3.setText(null);
			break;
		case R.id.modify_pwd_btn_submit:
			// Checks stop at the first failure: empty old password, empty new password, new
			// password shorter than 6 characters, new password equal to the old one, empty
			// confirmation, and confirmation different from the new password.
			if (StringUtils.isEmpty(et_1.getText().toString())) {
				startAnimation(et_1);
			} else if (StringUtils.isEmpty(et_2.getText().toString())) {
				startAnimation(et_2);
			} else if (et_2.getText().toString().length() < 6) {
				startAnimation(et_2);
				ToastUtils.showShortToast(R.string.password_length);
			} else if (et_1.getText().toString()
					.equals(et_2.getText().toString())) {
				startAnimation(et_2);
				ToastUtils.showShortToast(R.string.password_repeat);
			} else if (StringUtils.isEmpty(et_3.getText().toString())) {
				startAnimation(et_3);
			} else if (!et_2.getText().toString()
					.equals(et_3.getText().toString())) {
				// Unlike the other failures, a mismatch only shows a toast and shakes no field.
				ToastUtils.showShortToast(R.string.password_no_equal);
			} else {
				// When fillData found no login info, no request is made and no message is shown.
				if (loginBean != null) {
					Map<String, String> netParams = new HashMap<String, String>();
					netParams.put("oldpwd", et_1.getText().toString());
					netParams.put("newpwd", et_2.getText().toString());
					new ModifyPassword().start(netParams);
				}
			}
			break;
		case R.id.common_view_top_tv_left:
			finish();
			break;
		}
	}

	private void startAnimation(View view) {
		if (animation == null) {
			animation = AnimationUtils
					.loadAnimation(this, R.anim.cycle_shake);
		}
		view.startAnimation(animation);
	}

	// 更改密码
	private class ModifyPassword extends BaseTask<Map<String, String>, Void, String> {

		/**
		 * Saved in doInBackground so that onPostExecute stores exactly the value that was sent.
		 */
		private String newpwd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is closed again in onPostExecute on both success and failure.
			mLoadDialogManager.showLoadDialog();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// Login info is fetched again here; if there is none, a toast is posted to the UI
			// thread and null is returned, which onPostExecute treats as a failure.
			LoginInfo loginInfo = FLParametersProxyFactory
					.getProxy().getAccountManager().getLoginInfo();
			if (loginInfo == null) {
				ToastUtils.showShortToastOnUI(ModifyPasswordActivity.this,
						R.string.prompt_login_null);
				return null;
			}
			newpwd = params[0].get("newpwd");
			// The map built in onClick is sent as the request parameters, so the server gets
			// oldpwd and newpwd exactly as typed.
			String[] results = NetUtils.postRequest(getApplicationContext(),
					R.string.url_changepassword, params[0]);
			Log.d("TTT","ModifyPasswordActivity results[0]"+results[0]);
			Log.d("TTT","ModifyPasswordActivity results[1]"+results[1]);
			return results[0];
		}

		@Override
		protected void onPostExecute(String val) {
			super.onPostExecute(val);
			mLoadDialogManager.closeLoadDialog();
			// Only status 1001 counts as success; any other code, or null, shows the failure toast
			// and keeps the screen open.
			if ("1001".equals(val)) {
				ToastUtils.showLongToast(R.string.title_modify_success);
				SP sp = SP.getInstance(FLParametersProxyFactory.getProxy()
						.getContext());
				// The bytes come from getBytes with the platform default charset, and
				// Base64.DEFAULT adds a line break at the end of the encoded string.
				sp.commit("password", Base64.encodeToString(newpwd.getBytes(),
						Base64.DEFAULT));
				finish();
			} else {
				ToastUtils.showLongToast(R.string.title_modify_fail);
			}
		}

	}

	@Override
	public void fillData() {
		// Read once here; the submit check uses this saved value, while the task checks the
		// account manager again before sending.
		loginBean = FLParametersProxyFactory.getProxy().getAccountManager()
				.getLoginInfo();
	}

}
