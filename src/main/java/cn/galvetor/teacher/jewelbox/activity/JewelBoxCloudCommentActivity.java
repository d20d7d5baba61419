/*
 * Comment form for one video: the video id comes from the launch extras. On send, the text is
 * checked for emptiness, then the id and text are posted in a background task, RESULT_OK is set
 * and the screen closes without waiting for the reply; the outcome is shown only as a toast.
 */
package cn.galvetor.teacher.jewelbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *视频评论界面
 * 
 * 
 */
public class JewelBoxCloudCommentActivity extends Activity implements View.OnClickListener {
	private TextView title;
	private TextView btnBack;
	private EditText content;
	private TextView btnComment;
	private int video_id;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jewelbox_cloud_comment);
		findViewById();
		addOnClickListener();
		getDataFromBundle();
		initView();

	}

	private void findViewById() {
		btnBack = (TextView) findViewById(R.id.musicPlayer_backBtn);
		btnComment = (TextView) findViewById(R.id.musicPlayer_comment);

		title = (TextView) findViewById(R.id.musicPlayer_title);
		content = (EditText) findViewById(R.id.jewelbox_cloud_comment_content);
	}

	private void addOnClickListener() {
		btnBack.setOnClickListener(this);
		btnComment.setOnClickListener(this);
	}

	private void initView() {
		title.setText("发表评论");
		btnComment.setText("发送");
		btnBack.setBackgroundResource(R.drawable.backbtn);

	}

	private void getDataFromBundle() {
		Bundle bundle = getIntent().getExtras();
		// getInt yields 0 if the id extra is missing.
		video_id = bundle.getInt("id");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.musicPlayer_backBtn:
			JewelBoxCloudCommentActivity.this.finish();
			break;
		case R.id.musicPlayer_comment:
			// StringUtils.isEmpty decides rejection. Rejected content shows a toast and the screen
			// stays open.
			if (StringUtils.isEmpty(content.getText().toString())) {
				ToastUtils.showShortToast("内容不能为空~");
			} else {
				// The post runs asynchronously. The result is set and the screen finishes at once,
				// instead of waiting for the server reply.
				new SendcommentTask().execute();
				Intent intent = new Intent();
				JewelBoxCloudCommentActivity.this.setResult(RESULT_OK, intent);
				//设置评论后的刷新
				intent.putExtra("refresh_true", "refresh");
				finish();
			}

			break;
		}
	}

	private class SendcommentTask extends BaseTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("video_id", String.valueOf(video_id));
			netParams.put("content", content.getText().toString());
			// Only element 0 of the response is kept, the code that onPostExecute compares with
			// "1001" to choose the toast.
			return NetUtils.postRequest(
					JewelBoxCloudCommentActivity.this.getApplicationContext(),
					R.string.url_jewelboxcloud_list_sendcomment, netParams)[0];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any code other than "1001" shows the failure toast.
			if (result.equals("1001")) {
				ToastUtils.showShortToast("评论已发送");
			} else {
				ToastUtils.showShortToast("评论失败，请检查网络~");
			}
		}
	}

}
