/*
 * Shows one cloud classroom video from the values passed by the list screen: its title, a preview
 * image loaded through Volley, a play button that swaps the image for an inline video view, and
 * its comments fetched from the server. initView creates a fresh request queue and image loader,
 * then starts the comment load. It runs again when the comment screen returns a refresh result,
 * which reloads the comment list. The request queue is stopped when it is replaced and in
 * onDestroy.
 */
package cn.galvetor.teacher.jewelbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.adapter.JewelBoxCloudListDetailAdapter;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxCloudListDetailBean;
import cn.galvetor.teacher.jewelbox.tool.BitmapCache;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JewelBoxCloudListDetailActivity extends Activity implements View.OnClickListener {

	private TextView btnBack;
	private TextView titleTag;
	private TextView titleText;
	private ImageView btnPic;
	private ImageView btnPlay;
	private ImageView btnComment;

	private ListView mListView;
	private VideoView videoView;

	private List<JewelBoxCloudListDetailBean> list;
	private JewelBoxCloudListDetailAdapter adapter;

	private int video_id;
	private String title;
	private String video_url;
	private String pic;
	
	/**
	 * Request code for the comment screen; onActivityResult reacts only to results that carry it.
	 */
	public static final int REQUSET = 1;

	/**
	 * Created again on each initView call; the old queue is stopped first.
	 */
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_box_cloud_list_detail);
		findViewById();
		addOnClickListener();
		getDataFromBundle();
		initView();
	}

	private void findViewById() {
		btnBack = (TextView) this.findViewById(R.id.musicPlayer_backBtn);
		titleTag = (TextView) this.findViewById(R.id.musicPlayer_title);
		titleText = (TextView) this.findViewById(R.id.cloud_list_detail_title);
		videoView = (VideoView) this.findViewById(R.id.cloud_list_detail_video_view);
		mListView = (ListView) this.findViewById(R.id.cloud_list_detail_list);
		btnPic = (ImageView) this.findViewById(R.id.cloud_list_detail_pic);
		btnPlay = (ImageView) this.findViewById(R.id.cloud_list_detail_btn);
		btnComment = (ImageView) this.findViewById(R.id.cloud_list_detail_comment_pic);
	}

	private void addOnClickListener() {
		btnBack.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnComment.setOnClickListener(this);

	}

	private void getDataFromBundle() {
		// All four values come from the list screen's onItemClick; getExtras is used without a
		// null check, so the extras must be present.
		Bundle bundle = this.getIntent().getExtras();
		video_id = bundle.getInt("id");
		title = bundle.getString("title");
		pic = bundle.getString("pic");
		video_url = bundle.getString("video_url");
	}

	private void initView() {
		// initView can run twice, from onCreate and after a comment refresh, so the previous queue
		// is stopped before a new one replaces it.
		if (mQueue != null) {
			mQueue.stop();
		}
		mQueue = Volley.newRequestQueue(this);
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());

		btnBack.setBackgroundResource(R.drawable.backbtn);
		titleTag.setText("CLOUD CLASSROOM");
		// title must be non-null here because toString is called on it.
		titleText.setText(title.toString());

		// The same wait drawable is shown while the image loads and if it fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(btnPic, R.drawable.mediaplayer_wait, R.drawable.mediaplayer_wait);
		mImageLoader.get(pic, listener);

		btnPlay.setBackgroundResource(R.drawable.btn_video_tag_pressed);

		// On the first call list is still null; the adapter gets real data only when the task
		// finishes, and on a later call it starts with the previously loaded list.
		adapter = new JewelBoxCloudListDetailAdapter(list, this.getApplicationContext());

		new JewelBoxCloudListDetailTask().execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cloud_list_detail_btn:
			// Playback replaces the preview image and play button with the video view; nothing in
			// this screen shows them again.
			btnPic.setVisibility(View.GONE);
			btnPlay.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
			Uri uri = Uri.parse(video_url);
			MediaController mc = new MediaController(this);
			mc.setVisibility(View.INVISIBLE);
			videoView.setMediaController(mc);
			videoView.setMediaController(new MediaController(this));
			videoView.setVideoURI(uri);
			videoView.start();
			videoView.requestFocus();
			break;
		case R.id.cloud_list_detail_comment_pic:
			Intent intent = new Intent();
			intent.setClass(JewelBoxCloudListDetailActivity.this, JewelBoxCloudCommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("id", video_id);
			intent.putExtras(bundle);
			// The result comes back to onActivityResult under REQUSET.
			startActivityForResult(intent, REQUSET);
			break;
		case R.id.musicPlayer_backBtn:
			this.finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUSET && resultCode == RESULT_OK) {
			// Reloads only when the returned intent carries refresh_true equal to "refresh", so
			// data must be non-null and hold that extra.
			if (data.getStringExtra("refresh_true").equals("refresh")) {
				initView();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	private class JewelBoxCloudListDetailTask extends BaseTask<String, Void, List<JewelBoxCloudListDetailBean>> {

		@Override
		protected List<JewelBoxCloudListDetailBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("video_id", String.valueOf(video_id));
			String[] results = NetUtils.postRequest(getApplicationContext(), R.string.url_jewelboxcloud_list_comment, netParams);

			// Uses the same status check as the list screen: any code other than "1001" gives
			// null, and the comment list is left unchanged.
			return "1001".equals(results[0]) ? JsonUtils.parseDataToList(results[1], JewelBoxCloudListDetailBean.class) : null;
		}

		@Override
		protected void onPostExecute(List<JewelBoxCloudListDetailBean> result) {
			super.onPostExecute(result);
			if (result != null) {
				list = result;
				adapter.list = list;
				mListView.setAdapter(adapter);
				// A zero divider height together with a null divider removes the separators
				// between comment rows.
				mListView.setDividerHeight(0);
				mListView.setDivider(null);
				adapter.notifyDataSetChanged();
			}
		}

	}

}
