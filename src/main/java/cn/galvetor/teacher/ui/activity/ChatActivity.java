/*
 * Shows and sends the chat with the parent passed in the intent. initView reads the parent and
 * wires the title bar and emoji keyboard. fillData builds the adapter and starts QueryMessageTask.
 * Both tasks fill the shared list, which showList sorts and scrolls to its end. Text sends and the
 * photo picker act only once mAdapter exists, which needs both a parent and a login. An image path
 * returned through onActivityResult is sent by SendMessageTask, which uploads it first. Taps on
 * song or story cards open the player, and taps on an image open the picture viewer.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.ChatAdapter;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.AdapterControl;
import cn.galvetor.teacher.bean.ChatBean;
import cn.galvetor.teacher.bean.ParentLitBean;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.PhotoPickHelper;
import cn.galvetor.teacher.jewelbox.activity.MusicPlayerActivity;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import com.way.ui.emoji.EmojiEditText;
import com.way.ui.emoji.EmojiKeyboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat with one parent (INTENT_EXTRA_KEY_DATA = ParentLitBean): the latest messages of url_messagelist,
 * oldest on top, and text or image messages sent with url_sentmessage. Song and story cards open the player.
 */
public class ChatActivity extends FLActivity implements View.OnClickListener {

	private ParentLitBean parent;
	private ListView mListView;
	private EmojiEditText et_content;
	private ImageView iv_face;
	private EmojiKeyboard mFaceRoot;
	private PhotoPickHelper photoPicker = new PhotoPickHelper(this);

	/**
	 * Backs the adapter. A query replaces its contents and a send appends to it, both in
	 * onPostExecute on the main thread.
	 */
	private List<ChatBean> list = new ArrayList<ChatBean>();
	private ChatAdapter mAdapter;

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_chat);
		// May be null. fillData then only shows the login prompt, and sending stays disabled.
		parent = (ParentLitBean) getIntent().getSerializableExtra("INTENT_EXTRA_KEY_DATA");

		TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
		if (parent != null) {
			tv_title.setText(parent.getEn_name());
		}
		TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
		Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_left.setCompoundDrawables(drawable, null, null, null);
		tv_left.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.chat_lv);
		et_content = (EmojiEditText) findViewById(R.id.chat_et_content);
		iv_face = (ImageView) findViewById(R.id.chat_iv_face);
		mFaceRoot = (EmojiKeyboard) findViewById(R.id.chat_ekb);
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
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {
		iv_face.setOnClickListener(this);
		findViewById(R.id.chat_iv_img).setOnClickListener(this);
		findViewById(R.id.chat_tv_send).setOnClickListener(this);
		et_content.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Song (2) and story (3) cards play their item through MusicPlayerActivity's message-box path.
				ChatBean bean = list.get(position);
				// Only types 2 and 3 that carry an item react; other rows ignore the tap. The
				// extras are passed with the fixed values shown.
				if ((bean.getType() == 2 || bean.getType() == 3) && bean.getOther() != null) {
					Intent intent = new Intent(ChatActivity.this, MusicPlayerActivity.class);
					intent.putExtra("tag", 1);
					intent.putExtra("id", bean.getOther().getId());
					intent.putExtra("MSG", 1);
					IntentUtils.startActivity(ChatActivity.this, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
				}
			}
		});
	}

	@Override
	public void fillData() {
		LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
		// ChatAdapter reads the login uid when it is built.
		if (parent == null || loginInfo == null) {
			ToastUtils.showShortToast(R.string.login_prompt);
			return;
		}
		AdapterControl adapterControl = new AdapterControl();
		adapterControl.setShowImg(true);
		mAdapter = new ChatAdapter(list, parent, this, adapterControl);
		mListView.setAdapter(mAdapter);
		new QueryMessageTask().start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_view_top_tv_left:
				finish();
				break;
			case R.id.chat_tv_send:
				String content = et_content.getText().toString();
				// Whitespace-only text is rejected, but the untrimmed text is what gets sent.
				if (StringUtils.isEmpty(content.trim())) {
					ToastUtils.showShortToast(R.string.prompt_not_null);
				} else if (mAdapter != null) {
					new SendMessageTask().start(content, null);
				}
				break;
			case R.id.chat_iv_img:
				if (mAdapter != null) {
					photoPicker.show(getString(R.string.image_from_camera), getString(R.string.image_from_photos));
				}
				break;
			case R.id.chat_iv_face:
				// The soft keyboard is hidden at once, and the emoji panel is shown 100 ms later
				// by a posted runnable.
				if (mFaceRoot.getVisibility() == View.GONE) {
					iv_face.setImageResource(R.drawable.selector_btn_keyboard);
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
			case R.id.chat_et_content:
				showInputMethod();
				break;
			case R.id.im_iv_img:
				// An image message (the adapter sets this listener on im_iv_img) opens the viewer.
				int position = mListView.getPositionForView(v);
				if (position >= 0 && position < list.size()) {
					ArrayList<String> urls = new ArrayList<String>();
					urls.add(list.get(position).getImg_res());
					Intent intent = new Intent(this, PicturesActivity.class);
					intent.putExtra("urls", urls);
					intent.putExtra("index", 0);
					IntentUtils.startActivity(this, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
				}
				break;
			default:
				break;
		}
	}

	private void showInputMethod() {
		iv_face.setImageResource(R.drawable.selector_btn_phiz);
		mFaceRoot.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_content, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-empty path leads to a send.
		String path = photoPicker.getPath(requestCode, data);
		if (!StringUtils.isEmpty(path)) {
			new SendMessageTask().start(null, path);
		}
	}

	/** Sorts by created_at, oldest first, and scrolls to the newest. */
	private void showList() {
		Collections.sort(list, new Comparator<ChatBean>() {
			@Override
			public int compare(ChatBean a, ChatBean b) {
				// Explicit comparison of the long timestamps, without casting their difference to
				// int. For example, 100 against 200 gives -1. Collections.sort is stable, so equal
				// timestamps keep their order.
				return a.getCreated_at() < b.getCreated_at() ? -1 : (a.getCreated_at() == b.getCreated_at() ? 0 : 1);
			}
		});
		mAdapter.notifyDataSetChanged();
		if (list.size() > 0) {
			// Jumps to the last index, the newest message.
			mListView.setSelection(list.size() - 1);
		}
	}

	private class QueryMessageTask extends BaseTask<Void, Void, List<ChatBean>> {
		private String errorMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadDialogManager.showLoadDialog();
		}

		@Override
		protected List<ChatBean> doInBackground(Void... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("uid", String.valueOf(parent.getUid()));
			netParams.put("type", "down");
			String[] results = NetUtils.postRequest(getApplicationContext(), R.string.url_messagelist, netParams);
			// "1001" is the code this file treats as success; results[1] then holds the data to
			// parse.
			if ("1001".equals(results[0])) {
				return JsonUtils.parseDataToList(results[1], ChatBean.class);
			}
			// A "没有…" message only means there are no messages yet.
			if (!results[1].contains("没有")) {
				errorMsg = results[1];
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<ChatBean> result) {
			super.onPostExecute(result);
			mLoadDialogManager.closeLoadDialog();
			// A null result with no error message leaves the current list unchanged.
			if (result != null) {
				list.clear();
				list.addAll(result);
				showList();
			} else if (errorMsg != null) {
				ToastUtils.showShortToast(errorMsg);
			}
		}
	}

	/** params[0] = text, or params[1] = local image path, which is uploaded first. */
	private class SendMessageTask extends BaseTask<String, Void, ChatBean> {
		private String errorMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadDialogManager.showLoadDialog();
		}

		@Override
		protected ChatBean doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("uid", String.valueOf(parent.getUid()));
			// The image path in params[1] takes priority. Text sends pass null there.
			if (params[1] != null) {
				String[] upyunResults = NetUtils.uploadImage(getApplicationContext(), params[1], true);
				// On success results[1] is the uploaded image reference sent as img_res; otherwise
				// it is the error message shown to the user.
				if (!"1001".equals(upyunResults[0]) || StringUtils.isEmpty(upyunResults[1])) {
					errorMsg = upyunResults[1];
					return null;
				}
				netParams.put("img_res", upyunResults[1]);
			} else {
				netParams.put("content", params[0]);
			}
			String[] results = NetUtils.postRequest(getApplicationContext(), R.string.url_sentmessage, netParams);
			if (!"1001".equals(results[0])) {
				errorMsg = results[1];
				return null;
			}
			ChatBean bean = JsonUtils.parseDataToObject(results[1], ChatBean.class);
			if (bean == null) {
				// The reply carries no message: show the sent one as it is.
				bean = new ChatBean();
				bean.setFrom_id(FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo().getUid());
				bean.setContent(params[0]);
				bean.setImg_res(netParams.get("img_res"));
				// Seconds since the epoch, so the fallback entry sorts among the others by the
				// same field.
				bean.setCreated_at(System.currentTimeMillis() / 1000);
			}
			return bean;
		}

		@Override
		protected void onPostExecute(ChatBean result) {
			super.onPostExecute(result);
			mLoadDialogManager.closeLoadDialog();
			if (result != null) {
				// The input is cleared only after a text message, so an image send keeps any typed
				// text.
				if (result.getImg_res() == null) {
					et_content.setText("");
				}
				list.add(result);
				showList();
			} else {
				// Falls back to the generic failure text when no error message was collected.
				ToastUtils.showShortToast(StringUtils.isEmpty(errorMsg) ? getString(R.string.prompt_send_fail) : errorMsg);
			}
		}
	}
}
