/*
 * Edits the signed-in teacher's profile: avatar, real name, English name, sex and phone. Tapping
 * the avatar opens the photo picker, and the picked path comes back through onActivityResult to
 * ChangeAvatarTask. That task uploads the file, then posts the remote URL. Save runs EditInfoTask,
 * which posts the text fields. Each task copies what it saved into the cached LoginInfo on success
 * and sets changed, which finish() turns into RESULT_OK. Only EditInfoTask closes the screen;
 * after an avatar change the user stays here.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.PhotoPickHelper;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息: avatar (url_changeavator_teacher after the upload), real name, English name, sex and
 * phone (url_editinfo). Returns RESULT_OK when anything was saved; the in-memory LoginInfo is
 * updated first, so MoreActivity re-reads it.
 */
public class PersonalInfoActivity extends FLActivity implements View.OnClickListener {

	private ImageView iv_avatar;
	private EditText et_realname, et_enname, et_phone;
	private RadioGroup rg_sex;
	/**
	 * Built with this activity; show() starts the pick, and getPath later turns the returned
	 * request into a local file path.
	 */
	private PhotoPickHelper photoPicker = new PhotoPickHelper(this);
	/**
	 * Set only after a successful save by either task. finish() reads it, so the back arrow also
	 * reports RESULT_OK after an avatar-only change.
	 */
	private boolean changed;

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_personal_info);
		((TextView) findViewById(R.id.common_view_top_tv_title)).setText(R.string.title_personal_info);
		TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
		// setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
		// set to its minimum size first.
		Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_left.setCompoundDrawables(drawable, null, null, null);
		tv_left.setOnClickListener(this);
		TextView tv_right = (TextView) findViewById(R.id.common_view_top_tv_right);
		tv_right.setText(R.string.title_save);
		tv_right.setOnClickListener(this);

		iv_avatar = (ImageView) findViewById(R.id.personal_info_iv_avatar);
		et_realname = (EditText) findViewById(R.id.personal_info_et1);
		et_enname = (EditText) findViewById(R.id.personal_info_et2);
		rg_sex = (RadioGroup) findViewById(R.id.personal_info_rg);
		et_phone = (EditText) findViewById(R.id.personal_info_phone_num);
		// FLActivity keeps this value and plays it as the closing transition in finish().
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {
		iv_avatar.setOnClickListener(this);
	}

	@Override
	public void fillData() {
		// The avatar is drawn from the account manager even when no LoginInfo exists. Only the
		// English name and sex are prefilled; real name and phone start empty.
		LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
		FLParametersProxyFactory.getProxy().getAccountManager().setAvatar(iv_avatar);
		if (loginInfo != null) {
			et_enname.setText(loginInfo.getEn_name());
			// Child 0 is 男, child 1 is 女.
			((RadioButton) rg_sex.getChildAt("女".equals(loginInfo.getSex()) ? 1 : 0)).setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_view_top_tv_left:
				finish();
				break;
			case R.id.common_view_top_tv_right:
				// The checks run in order: logged in first, then a non-empty English name. The
				// name is trimmed, so "  " is rejected. Real name and phone may stay empty.
				if (FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo() == null) {
					ToastUtils.showShortToast(R.string.login_prompt);
				} else if (StringUtils.isEmpty(et_enname.getText().toString().trim())) {
					ToastUtils.showShortToast(R.string.prompt_not_null);
				} else {
					// Argument order must match the indices EditInfoTask reads (0 realname, 1
					// en_name, 2 sex, 3 tele). Sex is "女" only when child 1 is checked, otherwise
					// "男".
					new EditInfoTask().start(et_realname.getText().toString().trim(),
							et_enname.getText().toString().trim(),
							((RadioButton) rg_sex.getChildAt(1)).isChecked() ? "女" : "男",
							et_phone.getText().toString().trim());
				}
				break;
			case R.id.personal_info_iv_avatar:
				photoPicker.show(getString(R.string.personal_info_avatar_from_camera), getString(R.string.personal_info_avatar_from_photos));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker decides from the request code; an empty path (cancelled or unrelated request)
		// starts no upload.
		String path = photoPicker.getPath(requestCode, data);
		if (!StringUtils.isEmpty(path)) {
			new ChangeAvatarTask().start(path);
		}
	}

	@Override
	public void finish() {
		// Runs for every close path, including EditInfoTask's own finish() after a save.
		if (changed) {
			setResult(RESULT_OK);
		}
		super.finish();
	}

	/** params: realname, en_name, sex, tele. Returns null on success, else the message. */
	private class EditInfoTask extends BaseTask<String, Void, String> {
		/**
		 * Kept from doInBackground so onPostExecute can copy exactly the values that were sent
		 * into LoginInfo.
		 */
		private String en_name, sex;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadDialogManager.showLoadDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			en_name = params[1];
			sex = params[2];
			Map<String, String> netParams = new HashMap<String, String>();
			// Empty fields are left out, so the server keeps what it has.
			netParams.put("realname", StringUtils.isEmpty(params[0]) ? null : params[0]);
			netParams.put("en_name", en_name);
			netParams.put("sex", sex);
			netParams.put("tele", StringUtils.isEmpty(params[3]) ? null : params[3]);
			String[] results = NetUtils.postRequest(getApplicationContext(), R.string.url_editinfo, netParams);
			// Only "1001" in results[0] counts as success and maps to null; any other code returns
			// results[1] as the toast text.
			return "1001".equals(results[0]) ? null : results[1];
		}

		@Override
		protected void onPostExecute(String errorMsg) {
			super.onPostExecute(errorMsg);
			mLoadDialogManager.closeLoadDialog();
			if (errorMsg != null) {
				ToastUtils.showShortToast(errorMsg);
				return;
			}
			// Only en_name and sex are written back to the cached LoginInfo; real name and phone
			// are not stored there.
			LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
			if (loginInfo != null) {
				loginInfo.setEn_name(en_name);
				loginInfo.setSex(sex);
			}
			changed = true;
			ToastUtils.showShortToast(R.string.prompt_submit_success);
			finish();
		}
	}

	/** params[0] = local image. Uploads it, then sets it as the avatar. Returns the remote URL or null. */
	private class ChangeAvatarTask extends BaseTask<String, Void, String> {
		/**
		 * Carries the failure text out of doInBackground, because the result only holds the URL.
		 * If it stays empty, the toast falls back to prompt_submit_fail.
		 */
		private String errorMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadDialogManager.showLoadDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			// Step one needs both "1001" and a non-empty URL in upyunResults[1]. Otherwise
			// upyunResults[1], possibly empty, becomes the error text.
			String[] upyunResults = NetUtils.uploadImage(getApplicationContext(), params[0], true);
			if (!"1001".equals(upyunResults[0]) || StringUtils.isEmpty(upyunResults[1])) {
				errorMsg = upyunResults[1];
				return null;
			}
			Map<String, String> netParams = new HashMap<String, String>();
			// Step two only runs after a good upload and sends the remote URL under the key
			// "avator".
			netParams.put("avator", upyunResults[1]);
			String[] results = NetUtils.postRequest(getApplicationContext(), R.string.url_changeavator_teacher, netParams);
			if (!"1001".equals(results[0])) {
				errorMsg = results[1];
				return null;
			}
			return upyunResults[1];
		}

		@Override
		protected void onPostExecute(String avator) {
			super.onPostExecute(avator);
			mLoadDialogManager.closeLoadDialog();
			if (avator == null) {
				ToastUtils.showShortToast(StringUtils.isEmpty(errorMsg) ? getString(R.string.prompt_submit_fail) : errorMsg);
				return;
			}
			// LoginInfo gets the new URL before the view is redrawn through the account manager,
			// the same way fillData draws it.
			LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
			if (loginInfo != null) {
				loginInfo.setAvator(avator);
			}
			changed = true;
			FLParametersProxyFactory.getProxy().getAccountManager().setAvatar(iv_avatar);
		}
	}
}
