package cn.galvetor.teacher.jewelbox.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.tool.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘本播放界面: the pages of a book with one reading of it. The reading (media_res) is audio, or
 * a video when type is 2; background_voice loops under the pages. Started by
 * JewelBoxBookDetailsActivity.
 */
public class JewelBoxBookPlayerActivity extends Activity implements View.OnClickListener {
	/** type 的取值: 视频朗读; any other type is an audio reading */
	private static final int TYPE_VIDEO = 2;

	private TextView bookTitle;
	private ViewPager pageWidget;
	private RelativeLayout mediaAlbum; // 专辑 (tap: pause / continue)
	private ImageView mediaImg; // 封面
	private LinearLayout mediaVideo; // 看视频 (video readings only)
	private VideoView videoView;
	private TextView watchTv;

	private String title;
	private String enName;
	private String pic;
	private String contentImgs;
	private String mediaRes;
	private int type;
	private String backgroundVoice;

	/** 绘本页面图片 */
	private List<String> pages = new ArrayList<String>();
	private MediaPlayer readPlayer; // 朗读
	private MediaPlayer backgroundPlayer; // 背景音乐
	/** the players that are prepared, so may be started and paused */
	private List<MediaPlayer> preparedPlayers = new ArrayList<MediaPlayer>();
	private boolean isPause = false;
	private Animation operatingAnim;

	private RequestQueue mQueue;
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jewelbox_book_player);
		findViewById();
		getDataFromBundle();
		initView();
	}

	private void findViewById() {
		bookTitle = (TextView) findViewById(R.id.book_player_title);
		pageWidget = (ViewPager) findViewById(R.id.main_pageWidget);
		mediaAlbum = (RelativeLayout) findViewById(R.id.touch_media_album);
		mediaImg = (ImageView) findViewById(R.id.touch_media_img);
		mediaVideo = (LinearLayout) findViewById(R.id.touch_media_video);
		videoView = (VideoView) findViewById(R.id.surfaceView1);
		watchTv = (TextView) findViewById(R.id.watchTv);
	}

	/**
	 * The keys JewelBoxBookDetailsActivity.onItemClick puts in the extras.
	 */
	private void getDataFromBundle() {
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("detailsTitle");
		enName = bundle.getString("En_name");
		pic = bundle.getString("detailsPic");
		contentImgs = bundle.getString("content_imgs");
		mediaRes = bundle.getString("media_res");
		type = bundle.getInt("type");
		backgroundVoice = bundle.getString("background_voice");
	}

	private void initView() {
		bookTitle.setText(TextUtils.isEmpty(enName) ? title : title + "  by " + enName);
		mQueue = Volley.newRequestQueue(this);
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());
		if (!TextUtils.isEmpty(pic)) {
			mImageLoader.get(pic, ImageLoader.getImageListener(mediaImg,
					R.drawable.jewelbox_wait, R.drawable.jewelbox_wait));
		}
		// content_imgs: 页面图片地址, 以逗号分隔
		if (contentImgs != null) {
			for (String img : contentImgs.split(",")) {
				if (!img.trim().isEmpty()) {
					pages.add(img.trim());
				}
			}
		}
		pageWidget.setAdapter(new PageAdapter());

		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.music_album_anim);
		operatingAnim.setInterpolator(new LinearInterpolator());
		mediaAlbum.setOnClickListener(this);
		mediaVideo.setOnClickListener(this);

		if (type == TYPE_VIDEO && !TextUtils.isEmpty(mediaRes)) {
			mediaVideo.setVisibility(View.VISIBLE);
			watchTv.setText("看视频");
		} else {
			mediaVideo.setVisibility(View.GONE);
			readPlayer = startPlayer(mediaRes, false);
		}
		backgroundPlayer = startPlayer(backgroundVoice, true);
		if (readPlayer != null || backgroundPlayer != null) {
			mediaAlbum.startAnimation(operatingAnim);
		}
	}

	/**
	 * 播放音频; null when there is no url or it cannot be played.
	 */
	private MediaPlayer startPlayer(String url, boolean background) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(url);
			player.setLooping(background);
			if (background) {
				// 背景音乐小声一些
				player.setVolume(0.3f, 0.3f);
			} else {
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// 朗读结束: stop the background music too; a tap on the album starts again.
						pausePlayers();
					}
				});
			}
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					preparedPlayers.add(mp);
					if (!isPause) {
						mp.start();
					}
				}
			});
			player.prepareAsync();
			return player;
		} catch (Exception e) {
			Log.e("JewelBoxBookPlayer", "cannot play " + url, e);
			player.release();
			return null;
		}
	}

	private void pausePlayers() {
		isPause = true;
		mediaAlbum.clearAnimation();
		for (MediaPlayer player : preparedPlayers) {
			if (player.isPlaying()) {
				player.pause();
			}
		}
	}

	private void continuePlayers() {
		isPause = false;
		// Players still preparing start by themselves once ready.
		for (MediaPlayer player : preparedPlayers) {
			player.start();
		}
		if (readPlayer != null || backgroundPlayer != null) {
			mediaAlbum.startAnimation(operatingAnim);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.touch_media_album:
			if (isPause) {
				continuePlayers();
			} else {
				pausePlayers();
			}
			break;
		case R.id.touch_media_video:
			if (videoView.getVisibility() != View.VISIBLE) {
				// 看视频: the video takes the place of the pages
				pausePlayers();
				pageWidget.setVisibility(View.GONE);
				videoView.setVisibility(View.VISIBLE);
				videoView.setVideoURI(Uri.parse(mediaRes));
				videoView.start();
				watchTv.setText("看绘本");
			} else {
				videoView.stopPlayback();
				videoView.setVisibility(View.GONE);
				pageWidget.setVisibility(View.VISIBLE);
				watchTv.setText("看视频");
				continuePlayers();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		pausePlayers();
		if (videoView.isPlaying()) {
			videoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mQueue.stop();
		videoView.stopPlayback();
		if (readPlayer != null) {
			readPlayer.release();
		}
		if (backgroundPlayer != null) {
			backgroundPlayer.release();
		}
	}

	/**
	 * 绘本页面: one page image per item, loaded with Volley.
	 */
	private class PageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = getLayoutInflater().inflate(R.layout.book_player_item_layout, container, false);
			ImageView image = (ImageView) page.findViewById(R.id.item_layout_leftImage);
			mImageLoader.get(pages.get(position), ImageLoader.getImageListener(image,
					R.drawable.jewelbox_book_wait, R.drawable.jewelbox_book_wait));
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
