/*
 * Composes a comment from text, emoji and an optional voice recording, then either hands the text
 * back (family mode) or posts it. initView resolves the targets from the intent into grows. Those
 * are either explicit grow_id/Sid pairs or a pair derived from a TrackRecord; an empty list means
 * a LearningWeekly. send() checks the input and starts SendCommentTask. The task uploads the voice
 * once, then posts to each grow or to the weekly, and builds the CommentDetail returned to the
 * caller. voice_upyunPath and postedGrows outlive a failed task, so pressing send again skips work
 * already done.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.AudioViewHolder;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.BaseComment;
import cn.galvetor.teacher.bean.CommentDetail;
import cn.galvetor.teacher.bean.LearningWeekly;
import cn.galvetor.teacher.bean.Students;
import cn.galvetor.teacher.bean.TrackRecord;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import com.way.ui.emoji.EmojiEditText;
import com.way.ui.emoji.EmojiKeyboard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes a comment (text, emoji, optional voice).
 * <ul>
 * <li>family=1: the text is only handed back in INTENT_EXTRA_KEY_SENDCOMMENT_CONTENXT; the caller posts it.</li>
 * <li>length + grow_id&lt;i&gt; + Sid&lt;i&gt;: one url_postgcomment per student.</li>
 * <li>INTENT_EXTRA_KEY_DATA = TrackRecord: url_postgcomment for its grow; LearningWeekly: url_postwcomment.</li>
 * </ul>
 * A posted comment returns RESULT_OK with INTENT_EXTRA_KEY_DATA (a BaseComment whose first comment
 * is the new one) and, for growth records, the String extra grow_id.
 */
public class SendCommentActivity extends FLActivity implements View.OnClickListener {

	private EmojiEditText et_content;
	private ImageView iv_phiz;
	private EmojiKeyboard mFaceRoot;
	private AudioViewHolder audioViewHolder;
	private AudioHelper audioUtils;

	/**
	 * True only when the int extra "family" is exactly 1. It hides the voice button and makes
	 * send() return the text without posting.
	 */
	private boolean family;
	/**
	 * Set only when INTENT_EXTRA_KEY_DATA is a BaseComment. Its subtype decides the target: a
	 * TrackRecord yields a grow, and a LearningWeekly is the weekly path.
	 */
	private BaseComment baseComment;
	/** grow id and sid of each grow to comment on; empty for a weekly comment. */
	private List<String[]> grows = new ArrayList<String[]>();
	/** Grows already commented on, skipped when the send is tried again. */
	private List<String[]> postedGrows = new ArrayList<String[]>();

	/**
	 * Set from RecordingActivity's result; null or empty means no voice is attached.
	 */
	private String voicePath;
	private int voiceTime;
	/** Remote path of the recording, kept so a retry does not upload it again. */
	private String voice_upyunPath;

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_send_comment);

		Intent intent = getIntent();
		family = intent.getIntExtra("family", 0) == 1;
		Serializable serializable = intent.getSerializableExtra("INTENT_EXTRA_KEY_DATA");
		if (serializable instanceof BaseComment) {
			baseComment = (BaseComment) serializable;
		}
		// Reads indexed extra pairs. For example, length 2 reads grow_id0/Sid0 and grow_id1/Sid1.
		// A missing key leaves null in that slot.
		int length = intent.getIntExtra("length", 0);
		for (int i = 0; i < length; i++) {
			grows.add(new String[] { intent.getStringExtra("grow_id" + i), intent.getStringExtra("Sid" + i) });
		}
		// A growth record passed alone is commented for the student of its grow (the @me record
		// carries sid), else for its first student.
		if (grows.isEmpty() && baseComment instanceof TrackRecord) {
			TrackRecord record = (TrackRecord) baseComment;
			if (record.getStudents() != null) {
				for (Students student : record.getStudents()) {
					// The first student with pivots is taken, and a later student whose sid equals
					// the record's replaces it. For students with sid 5 and 7 and record sid 7,
					// grows ends as [grow of 7]; with record sid 9 it stays [grow of 5].
					if (student.getPivots() != null && (grows.isEmpty() || student.getSid() == record.getSid())) {
						grows.clear();
						grows.add(new String[] { String.valueOf(student.getPivots().getGrow_id()),
								String.valueOf(student.getSid()) });
					}
				}
			}
		}

		String prefill = intent.getStringExtra("INTENT_EXTRA_KEY_TITLE");
		TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
		// A non-empty prefill marks a reply, so the title changes and the text is placed in the
		// editor with the cursor at its end.
		tv_title.setText(StringUtils.isEmpty(prefill) ? R.string.comment_write : R.string.comment_reply);
		TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
		Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_left.setCompoundDrawables(drawable, null, null, null);
		tv_left.setOnClickListener(this);
		TextView tv_right = (TextView) findViewById(R.id.common_view_top_tv_right);
		tv_right.setText(R.string.comment_send);
		tv_right.setOnClickListener(this);

		et_content = (EmojiEditText) findViewById(R.id.send_comment_et_content);
		if (!StringUtils.isEmpty(prefill)) {
			et_content.setText(prefill);
			et_content.setSelection(et_content.getText().length());
		}
		iv_phiz = (ImageView) findViewById(R.id.send_comment_btn_phiz);
		mFaceRoot = (EmojiKeyboard) findViewById(R.id.face_ll);
		// Emoji taps and the panel's backspace edit et_content directly through EmojiKeyboard's
		// static helpers.
		mFaceRoot.setEventListener(new EmojiKeyboard.EventListener() {
			@Override
			public void onEmojiSelected(String res) {
				EmojiKeyboard.input(et_content, res);
			}

			@Override
			public void onBackspace() {
				EmojiKeyboard.backspace(et_content);
			}
		});

		audioViewHolder = new AudioViewHolder();
		audioViewHolder.view_voice = findViewById(R.id.send_comment_ll_voice);
		audioViewHolder.pb_audio = (ProgressBar) findViewById(R.id.send_comment_pb_progress);
		audioViewHolder.iv_audio = (ImageView) findViewById(R.id.send_comment_iv_voice);
		audioViewHolder.tv_audio_time = (TextView) findViewById(R.id.send_comment_tv_musictime);
		// The family caller only reads the text back.
		if (family) {
			findViewById(R.id.send_comment_btn_voice).setVisibility(View.GONE);
		}
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {
		iv_phiz.setOnClickListener(this);
		findViewById(R.id.send_comment_btn_voice).setOnClickListener(this);
		audioViewHolder.view_voice.setOnClickListener(this);
		et_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On ACTION_UP the emoji panel closes and the soft keyboard returns. Returning
				// false lets the EditText still handle the touch, such as cursor placement.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					showInputMethod();
				}
				return false;
			}
		});
	}

	@Override
	public void fillData() {
		// fillData runs inside onCreate (see FLActivity), so the keyboard request is posted 100 ms
		// later instead of made at once.
		mFaceRoot.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_content, 0);
			}
		}, 100L);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops any playing preview when the screen leaves the foreground; the helper is reused if
		// the user returns.
		if (audioUtils != null) {
			audioUtils.releaseMediaPlayer();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_view_top_tv_left:
				finish();
				break;
			case R.id.common_view_top_tv_right:
				send();
				break;
			case R.id.send_comment_btn_phiz:
				// The icon and panel toggle together. When the panel is hidden, the soft keyboard
				// is asked to hide and the panel appears 100 ms later; otherwise showInputMethod
				// switches back.
				if (mFaceRoot.getVisibility() == View.GONE) {
					iv_phiz.setImageResource(R.drawable.selector_btn_keyboard);
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
					mFaceRoot.postDelayed(new Runnable() {
						@Override
						public void run() {
							mFaceRoot.setVisibility(View.VISIBLE);
						}
					}, 100L);
				} else {
					showInputMethod();
				}
				break;
			case R.id.send_comment_btn_voice:
				// Request code 208 is the one onActivityResult checks to read the recording.
				IntentUtils.startActivityForResult(this, RecordingActivity.class, 208,
						ANIMATION_TYPE.TYPE_LEFT_IN_RIGHT_OUT);
				break;
			case R.id.send_comment_ll_voice:
				if (!StringUtils.isEmpty(voicePath)) {
					// Created on first playback and kept; playback is only possible once a
					// recording exists.
					if (audioUtils == null) {
						audioUtils = new AudioHelper(getApplicationContext(), R.drawable.voice3, R.anim.anim_playmusic, false);
					}
					audioViewHolder.iv_audio.setTag(voicePath);
					audioUtils.onClick(voicePath, voiceTime, audioViewHolder);
				}
				break;
			default:
				break;
		}
	}

	private void showInputMethod() {
		iv_phiz.setImageResource(R.drawable.selector_btn_phiz);
		mFaceRoot.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_content, 0);
	}

	private void send() {
		String content = et_content.getText().toString();
		if (family) {
			if (StringUtils.isEmpty(content.trim())) {
				ToastUtils.showShortToast(R.string.prompt_not_null);
				return;
			}
			Intent intent = new Intent();
			// Family mode returns the text untrimmed; only the emptiness check uses the trimmed
			// form.
			intent.putExtra("INTENT_EXTRA_KEY_SENDCOMMENT_CONTENXT", content);
			setResult(RESULT_OK, intent);
			finish();
			return;
		}
		// A comment needs text or a voice; either alone is enough.
		if (StringUtils.isEmpty(content.trim()) && StringUtils.isEmpty(voicePath)) {
			ToastUtils.showShortToast(R.string.prompt_not_null);
			return;
		}
		// With no grows, only a LearningWeekly target is valid. This guarantees the cast in
		// SendCommentTask's weekly branch.
		if (grows.isEmpty() && !(baseComment instanceof LearningWeekly)) {
			ToastUtils.showShortToast(R.string.prompt_send_fail);
			return;
		}
		new SendCommentTask().start(content);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; any returned data replaces the current recording.
		if (requestCode == 208 && data != null) {
			voicePath = data.getStringExtra("INTENT_EXTRA_KEY_VOICE_PATH");
			voiceTime = data.getIntExtra("INTENT_EXTRA_KEY_VOICE_TIME", 0);
			// Cleared so a new recording is uploaded again instead of reusing the previous remote
			// path.
			voice_upyunPath = null;
			if (!StringUtils.isEmpty(voicePath) && voiceTime > 0) {
				audioViewHolder.tv_audio_time.setText(voiceTime + "''");
				audioViewHolder.view_voice.setVisibility(View.VISIBLE);
			} else {
				// A recording with no path or zero duration counts as none and hides the voice
				// row.
				voicePath = null;
				audioViewHolder.view_voice.setVisibility(View.GONE);
			}
		}
	}

	/** params[0] = the text. The result is the first new comment, or null on failure. */
	private class SendCommentTask extends BaseTask<String, Void, CommentDetail> {
		private String errorMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadDialogManager.showLoadDialog();
		}

		@Override
		protected CommentDetail doInBackground(String... params) {
			LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
			// The role is taken from the first entry of getRoles(); without a LoginInfo or a role
			// list the send stops with login_prompt.
			if (loginInfo == null || loginInfo.getRoles() == null) {
				errorMsg = getString(R.string.login_prompt);
				return null;
			}
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("role_id", Integer.toString(loginInfo.getRoles().get(0).getRole_id()));
			netParams.put("content", params[0]);
			if (!StringUtils.isEmpty(voicePath)) {
				// Uploads only once per recording. A retry after a failed post reuses the stored
				// remote path.
				if (voice_upyunPath == null) {
					String[] upyunResults = NetUtils.uploadVoice(getApplicationContext(), voicePath);
					if (!"1001".equals(upyunResults[0]) || StringUtils.isEmpty(upyunResults[1])) {
						errorMsg = upyunResults[1];
						return null;
					}
					voice_upyunPath = upyunResults[1];
				}
				netParams.put("voice_res", voice_upyunPath);
				netParams.put("voice_duration", Integer.toString(voiceTime));
			}

			String[] results = null;
			// An empty grows list means the weekly target that send() checked.
			if (grows.isEmpty()) {
				netParams.put("weekly_id", Long.toString(((LearningWeekly) baseComment).getWeekly_id()));
				results = NetUtils.postRequest(getApplicationContext(), R.string.url_postwcomment, netParams);
			} else {
				// One comment per grow; the first reply is the one handed back.
				for (String[] grow : grows) {
					// contains compares array references. This works because the same array
					// objects from grows are added to postedGrows, so grows posted before are
					// skipped on a retry.
					if (postedGrows.contains(grow)) {
						continue;
					}
					// The same netParams map is reused, and each pass overwrites grow_id and sid.
					netParams.put("grow_id", grow[0]);
					netParams.put("sid", grow[1]);
					String[] response = NetUtils.postRequest(getApplicationContext(), R.string.url_postgcomment, netParams);
					if ("1001".equals(response[0])) {
						postedGrows.add(grow);
					}
					// results keeps the first response unless a later one fails. With grows A ok
					// and B failed, results is B's and the send reports an error. With both ok,
					// A's reply is returned.
					if (results == null || !"1001".equals(response[0])) {
						results = response;
					}
				}
			}
			if (!"1001".equals(results[0])) {
				errorMsg = results[1];
				return null;
			}
			// If the reply holds no parsable comment, one is built from the sent text, with
			// created_at in seconds (for example 12345 ms gives "12").
			CommentDetail detail = JsonUtils.parseDataToObject(results[1], CommentDetail.class);
			if (detail == null) {
				// The reply carries no comment: build it from what was sent.
				detail = new CommentDetail();
				detail.setContent(params[0]);
				detail.setCreated_at(Long.toString(System.currentTimeMillis() / 1000));
			}
			// Author and voice fields are filled from the login only when the detail has no
			// English name. voice_duration is 0 unless a voice_res was sent.
			if (StringUtils.isEmpty(detail.getEn_name())) {
				detail.setEn_name(loginInfo.getEn_name());
				detail.setAvator(loginInfo.getAvator());
				detail.setCommented_by(loginInfo.getUid());
				detail.setVoice_res(netParams.get("voice_res"));
				detail.setVoice_duration(netParams.get("voice_res") == null ? 0 : voiceTime);
			}
			return detail;
		}

		@Override
		protected void onPostExecute(CommentDetail result) {
			super.onPostExecute(result);
			mLoadDialogManager.closeLoadDialog();
			if (result == null) {
				ToastUtils.showShortToast(StringUtils.isEmpty(errorMsg) ? getString(R.string.prompt_send_fail) : errorMsg);
				return;
			}
			ToastUtils.showShortToast(R.string.prompt_send_success);
			// The caller receives a new BaseComment holding just this one CommentDetail, not the
			// original record.
			BaseComment comment = new BaseComment();
			List<CommentDetail> details = new ArrayList<CommentDetail>();
			details.add(result);
			comment.setCommentDetail(details);
			Intent intent = new Intent();
			intent.putExtra("INTENT_EXTRA_KEY_DATA", comment);
			// Only the first grow's id is returned, even when several grows were commented on.
			if (!grows.isEmpty()) {
				intent.putExtra("grow_id", grows.get(0)[0]);
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
