/*
 * Shows a player screen for the song list held in PlayerService and drives playback by sending
 * service intents whose "MSG" extra carries a command code. It learns the current time, the
 * duration and track changes from broadcasts that it hears only while the screen is resumed. On
 * launch, onCreate binds the views and listeners and then reads the extras. With tag 1 it fetches
 * one song by id over the network and installs it as the service's list before initView; otherwise
 * initView uses the service's list and PlayerService.current directly. The list position is kept
 * in step with PlayerService.current, and the static isPlaying/isPause flags decide what the play
 * button sends.
 */
package cn.galvetor.teacher.jewelbox.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.LoadDialogManager;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxSongGridBean;
import cn.galvetor.teacher.jewelbox.tool.BitmapCache;
import cn.galvetor.teacher.jewelbox.tool.PlayerService;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @title 音乐播放器Activity
 */
public class MusicPlayerActivity extends Activity {
	/**
	 * Broadcast action strings: the receiver filters on UPDATE_ACTION, MUSIC_CURRENT and
	 * MUSIC_DURATION, and repeat_none sends CTL_ACTION.
	 */
	public static final String UPDATE_ACTION = "cn.galvetor.teacher.music.UPDATE_ACTION"; // 更新动作
	public static final String CTL_ACTION = "cn.galvetor.teacher.music.CTL_ACTION"; // 控制动作
	public static final String MUSIC_CURRENT = "cn.galvetor.teacher.music.MUSIC_CURRENT"; // 音乐当前时间改变动作
	public static final String MUSIC_DURATION = "cn.galvetor.teacher.music.MUSIC_DURATION";// 音乐播放长度改变动作
	public static final String MUSIC_PLAYING = "cn.galvetor.teacher.music.MUSIC_PLAYING";// 音乐正在播放动作

	// 控件
	private TextView backBtn;
	private TextView musicTitle = null;
	private TextView musicArtist = null;
	private ImageView previousBtn; // 上一首按钮
	private ImageView playBtn; // 播放按钮
	private ImageView nextBtn; // 下一首按钮
	private ImageView musicCollect; // 收藏
	private ImageView musicDownload; // 下载
	private SeekBar music_progressBar; // 播放进度
	private TextView currentProgress; // 当前播放时间
	private TextView finalProgress; // 音乐长度
	private RelativeLayout music_album; // 专辑图片
	private ImageView infoOperating;
	private LinearLayout bookPlayer;

	private Animation operatingAnim;// 专辑动画
	private LinearInterpolator lin;

	private ImageLoader mImageLoader;
	private RequestQueue mQueue;

	private List<JewelBoxSongGridBean> mp3Infos;

	// 播放状态
	public static boolean isPlaying = false;// 正在播放
	/**
	 * Static, so both flags outlive any one instance of this activity. When both are false, the
	 * play button does nothing; this is the state the receiver sets when a track finishes.
	 */
	public static boolean isPause = false;// 暂停

	/**
	 * Index into mp3Infos; it is normally copied from PlayerService.current, but the receiver
	 * overwrites it from the "current" extra of UPDATE_ACTION.
	 */
	private int listPosition = 0; // 播放列表位置标识
	/**
	 * Command code from the launch extras; initView acts on 8, 1 and 4 and does nothing extra for
	 * other values.
	 */
	private int flag;// 播放状态
	private int currentTime;// 当前歌曲时间
	private int duration; // 歌曲的长度
	/**
	 * 1 means the screen was opened with a song id to fetch; any other value, including 0 when the
	 * extra is absent, uses the service's current list.
	 */
	private int tag; // 壳子状态，
	private int id; // 消息盒子服务ID
	private PlayerReceiver playerReceiver; // 接受发送的广播
	protected LoadDialogManager mLoadDialogManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jewelbox_musicplayer);
		mLoadDialogManager = new LoadDialogManager(this);
		// Views must be bound before listeners are attached and before getDataFromBundle, because
		// initView writes to these views.
		findViewById();
		setViewOnclickListener();
		getDataFromBundle();
	}

	/**
	 * @Title: findViewById
	 * @Description: 获取View
	 */
	private void findViewById() {
		backBtn = (TextView) findViewById(R.id.music_backbtn);
		musicTitle = (TextView) findViewById(R.id.music_name);
		musicArtist = (TextView) findViewById(R.id.music_auther);
		previousBtn = (ImageView) findViewById(R.id.music_previous);
		playBtn = (ImageView) findViewById(R.id.music_play);
		nextBtn = (ImageView) findViewById(R.id.music_next);
		musicCollect = (ImageView) findViewById(R.id.music_collect);
		musicDownload = (ImageView) findViewById(R.id.music_download);
		music_progressBar = (SeekBar) findViewById(R.id.music_seekbar);
		currentProgress = (TextView) findViewById(R.id.current_progress);
		finalProgress = (TextView) findViewById(R.id.final_progress);
		music_album = (RelativeLayout) findViewById(R.id.music_album);
		infoOperating = (ImageView) findViewById(R.id.infoOperating);
		bookPlayer = (LinearLayout) findViewById(R.id.book_player_pager);
	}

	/**
	 * @Title: setViewOnclickListener
	 * @Description: 设置View监听
	 */
	private void setViewOnclickListener() {
		ViewOnclickListener ViewOnClickListener = new ViewOnclickListener();
		backBtn.setOnClickListener(ViewOnClickListener);
		musicCollect.setOnClickListener(ViewOnClickListener);
		musicDownload.setOnClickListener(ViewOnClickListener);
		previousBtn.setOnClickListener(ViewOnClickListener);
		playBtn.setOnClickListener(ViewOnClickListener);
		nextBtn.setOnClickListener(ViewOnClickListener);
		music_progressBar.setOnSeekBarChangeListener(new SeekBarChangeListener()); // 播放进度控制
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("MusicPlayerActivity has started");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A fresh receiver is created in every onResume, so this removes exactly the one
		// registered on the last resume.
		if (playerReceiver != null) {
			unregisterReceiver(playerReceiver);
			System.out.println("MusicPlayerActivity has stoped");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 注册接受者，只有activity可见时才接受歌曲更新信息
		playerReceiver = new PlayerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_ACTION);
		filter.addAction(MUSIC_CURRENT);
		filter.addAction(MUSIC_DURATION);
		// Broadcasts sent while the screen is paused are lost, so the time label and seek bar only
		// catch up on the next MUSIC_CURRENT after resuming.
		registerReceiver(playerReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mQueue stays null when the tag 1 fetch returned nothing, because initView, which creates
		// it, never ran.
		if (mQueue != null) {
			mQueue.stop();
		}
		System.out.println("MusicPlayerActivity has Destoryed");
	}

	/**
	 * 從Intent中獲取數據 tag, flag, 从消息盒子跳转时还有 id
	 */
	private void getDataFromBundle() {

		// For tag 1, listPosition is forced to 0 because MessageBoxTask replaces the service list
		// with a single song.
		Bundle bundle = getIntent().getExtras();
		tag = bundle.getInt("tag");
		if (tag == 1) {
			// 从消息盒子跳转过来
			listPosition = 0;
			id = bundle.getInt("id");
			flag = bundle.getInt("MSG");
			new MessageBoxTask().execute();
		} else {
			// 从自己界面跳转过来
			listPosition = PlayerService.current;
			flag = bundle.getInt("MSG");
			initView();
		}

	}

	/**
	 * 初始化歌曲列表名字、封面图、名字、作者
	 */
	public void initView() {
		// Shares the service's list object rather than a copy, so collect flags changed here are
		// seen through PlayerService.mp3Infos as well; listPosition must be a valid index into it.
		mp3Infos = PlayerService.mp3Infos;
		// 创建一个请求序列
		mQueue = Volley.newRequestQueue(this);
		//初始化图片缓存器
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());
		// 加载动画
		operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.music_album_anim);
		lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);

		// The playing state is set before the flag is examined, so the screen shows "playing"
		// whichever branch below runs.
		isPlaying = true;
		isPause = false;
		bookPlayer.setVisibility(View.GONE);

		System.out.println("查看是否收藏：-----"
				+ mp3Infos.get(listPosition).getHaveCollect());
		if (mp3Infos.get(listPosition).getHaveCollect() == 1) {
			musicCollect.setBackgroundResource(R.drawable.jewelbox_cell_collected_yes);
		} else {
			musicCollect.setBackgroundResource(R.drawable.jewelbox_cell_collected_no);
		}
		backBtn.setBackgroundResource(R.drawable.btn_back);
		playBtn.setBackgroundResource(R.drawable.music_play_ture);
		previousBtn.setBackgroundResource(R.drawable.music_previous);
		nextBtn.setBackgroundResource(R.drawable.music_next);

		// 设置歌名、演唱者
		musicTitle.setText(mp3Infos.get(listPosition).getTitle().toString());
		musicArtist.setText(mp3Infos.get(listPosition).getAuthor().toString());

		// Volley's listener shows jewelbox_wait both while the cover loads and if the load fails.
		ImageListener listener = ImageLoader.getImageListener(infoOperating,
				R.drawable.jewelbox_wait, R.drawable.jewelbox_wait);
		String picurl = mp3Infos.get(listPosition).getPic();
		mImageLoader.get(picurl, listener);
		
		// Code 8 starts no service command here; it only restarts the album spin and broadcasts
		// the position and duration.
		if (flag == 8) {
			music_album.startAnimation(operatingAnim);
			Intent intent = new Intent();
			intent.putExtra("listPosition", listPosition);
			intent.putExtra("duration", duration);
			sendBroadcast(intent);
		} else if (flag == 1) {
			// Code 1 goes through play(), which first turns off repeat and then forwards the same
			// code to the service.
			play();
		} else if (flag == 4) {
			// Code 4 resyncs the position from the service and sends a resume command addressed to
			// PlayerService by class.
			listPosition = PlayerService.current;
			music_album.startAnimation(operatingAnim);
			Intent intent = new Intent(MusicPlayerActivity.this,
					PlayerService.class);
			intent.setAction("cn.galvetor.teacher.jewelbox.MUSIC_SERVICE");
			intent.putExtra("MSG", 4);
			startService(intent);
		}
	}

	/**
	 * 播放歌曲
	 */
	public void play() {
		// The repeat-off broadcast is sent before the play command, so the control setting goes
		// out before playback is started.
		repeat_none();
		playBtn.setBackgroundResource(R.drawable.music_play_ture);
		music_album.startAnimation(operatingAnim);
		Intent intent = new Intent();
		intent.setAction("cn.galvetor.teacher.jewelbox.MUSIC_SERVICE");
		intent.putExtra("MSG", flag);
		startService(intent);
	}

	/**
	 * @Title: audioTrackChange
	 * @Description: 通知服务实现音乐拖动
	 */
	public void audioTrackChange(int progress) {
		// Seek command 7 carries the URL, the position and the target progress; progress is in
		// milliseconds because the seek bar's max is set from the duration broadcast.
		Intent intent = new Intent();
		intent.setAction("cn.galvetor.teacher.jewelbox.MUSIC_SERVICE");
		intent.putExtra("url", mp3Infos.get(listPosition).getVoice_url());
		intent.putExtra("listPosition", listPosition);
		intent.putExtra("MSG", 7);
		intent.putExtra("progress", progress);
		startService(intent);
	}

	/**
	 * @Title: repeat_none
	 * @Description: (不循环播放)
	 */
	public void repeat_none() {
		// Control value 1 on CTL_ACTION is what this screen sends for "no repeat".
		Intent intent = new Intent(CTL_ACTION);
		intent.putExtra("control", 1);
		sendBroadcast(intent);
	}

	/**
	 * @Title: previous_music
	 * @Description: 播放上一首音乐
	 */
	public void previous_music() {
		// PlayerService.current is decremented first and then copied, so the activity and the
		// service agree on the index before command 5 is sent.
		if (listPosition > 0) {
			PlayerService.current--;
			listPosition = PlayerService.current;
			Intent intent = new Intent();
			intent.setAction("cn.galvetor.teacher.jewelbox.MUSIC_SERVICE");
			intent.putExtra("MSG", 5);
			startService(intent);
			// The service's update can't name the first track (0 means finished), so it is shown here.
			musicTitle.setText(mp3Infos.get(listPosition).getTitle());
			musicArtist.setText(mp3Infos.get(listPosition).getAuthor());
			playBtn.setBackgroundResource(R.drawable.music_play_ture);
			music_album.startAnimation(operatingAnim);
			isPlaying = true;
			isPause = false;
			if (mp3Infos.get(listPosition).getHaveCollect() == 1) {
				musicCollect.setBackgroundResource(R.drawable.jewelbox_cell_collected_yes);
			} else {
				musicCollect.setBackgroundResource(R.drawable.jewelbox_cell_collected_no);
			}

		} else {
			Toast.makeText(this, "已经是第一首了", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * @Title: next_music
	 * @Description: 播放下一首音乐
	 */
	public void next_music() {
		// The step is allowed only below the last index: with 3 songs, positions 0 and 1 advance
		// and position 2 shows the toast.
		if (listPosition < mp3Infos.size() - 1) {
			PlayerService.current++;
			listPosition = PlayerService.current;
			Intent intent = new Intent();
			intent.setAction("cn.galvetor.teacher.jewelbox.MUSIC_SERVICE");
			intent.putExtra("MSG", 6);
			startService(intent);
			// Title and artist are not set here; they come from the UPDATE_ACTION handler, which
			// refreshes them for any position above 0, and a forward step always gives one.
			playBtn.setBackgroundResource(R.drawable.music_play_ture);
			music_album.startAnimation(operatingAnim);
			isPlaying = true;
			isPause = false;
			if (mp3Infos.get(listPosition).getHaveCollect() == 1) {
				musicCollect.setBackgroundResource(R.drawable.jewelbox_cell_collected_yes);
			} else {
				musicCollect.setBackgroundResource(R.drawable.jewelbox_cell_collected_no);
			}
		} else {
			Toast.makeText(this, "已经是最后一首了", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * @Title: formatTime
	 * @Description: 将毫秒数格式化为 分:秒
	 */
	public static String formatTime(long time) {
		// Works on milliseconds: 83456 gives min "1" and sec "23456", which become "01" and, after
		// taking the first two digits, "23", so the result is "01:23".
		String min = time / (1000 * 60) + "";// 分钟
		String sec = time % (1000 * 60) + "";// 不足一分钟的毫秒数
		// 如果 分钟长度小于2, 补全0
		if (min.length() < 2) {
			min = "0" + time / (1000 * 60) + "";
		} else {
			min = time / (1000 * 60) + "";
		}
		//如果秒的长度等于四位，前面补0
		if (sec.length() == 4) {
			sec = "0" + (time % (1000 * 60)) + "";
		} else if (sec.length() == 3) {
			sec = "00" + (time % (1000 * 60)) + "";
		} else if (sec.length() == 2) {
			sec = "000" + (time % (1000 * 60)) + "";
		} else if (sec.length() == 1) {
			sec = "0000" + (time % (1000 * 60)) + "";
		}
		// Minutes of 100 or more keep all their digits. A time of -1, the default extra, gives min
		// 0 and sec "-1" padded to "000-1", so it prints "00:00".
		return min + ":" + sec.trim().substring(0, 2);
	}

	/**
	 * @Description 类描述： 控件监听类
	 */
	private class ViewOnclickListener implements View.OnClickListener {
		/**
		 * One Intent is reused for every click; putExtra("MSG") overwrites the previous code each
		 * time, and the action is reset to the same value.
		 */
		Intent intent = new Intent();

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.music_backbtn:
				finish();
				break;
			// 收藏
			case R.id.music_collect:
				// The icon, the toast and the local flag change at once, without waiting for the
				// request. Each task captures the song id when it is constructed, which happens
				// before the flag is flipped.
				if (mp3Infos.get(listPosition).getHaveCollect() == 0) {
					musicCollect.setBackgroundResource(R.drawable.jewelbox_cell_collected_yes);
					new IsCollectTask().execute();
					Toast.makeText(MusicPlayerActivity.this, "已收藏",
							Toast.LENGTH_SHORT).show();
					mp3Infos.get(listPosition).setHaveCollect(1);
				} else {
					musicCollect.setBackgroundResource(R.drawable.jewelbox_cell_collected_no);
					new RemoveCollectTask().execute();
					Toast.makeText(MusicPlayerActivity.this, "已取消收藏",
							Toast.LENGTH_SHORT).show();
					mp3Infos.get(listPosition).setHaveCollect(0);

				}
				break;
			// 下载
			case R.id.music_download:
				Toast.makeText(MusicPlayerActivity.this, "功能未实现",
						Toast.LENGTH_SHORT).show();
				break;
			// 播放上一曲
			case R.id.music_previous:
				previous_music();
				break;
			// 根据是否是播放状态控制播放和暂停
			case R.id.music_play:
				// Pause sends code 2 and resume sends code 4. Exactly one branch runs while one
				// flag is set, and neither runs after a track has finished.
				if (isPlaying) {
					// 如果音乐正在播放，暂停音乐
					music_album.clearAnimation();
					playBtn.setBackgroundResource(R.drawable.music_play_flase);
					intent.setAction("cn.galvetor.teacher.jewelbox.MUSIC_SERVICE");
					intent.putExtra("MSG", 2);
					startService(intent);
					isPlaying = false;
					isPause = true;
				} else if (isPause) {
					// 音乐暂停则播放音乐
					music_album.startAnimation(operatingAnim);
					playBtn.setBackgroundResource(R.drawable.music_play_ture);
					intent.setAction("cn.galvetor.teacher.jewelbox.MUSIC_SERVICE");
					intent.putExtra("MSG", 4);
					startService(intent);
					isPause = false;
					isPlaying = true;
				}
				break;
			// 播放下一曲
			case R.id.music_next:
				next_music();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * @Description 类描述： 从消息盒子点击进入时请求网络
	 */
	private class MessageBoxTask extends
			BaseTask<String, Void, JewelBoxSongGridBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadDialogManager.showLoadDialog();
		}

		@Override
		protected JewelBoxSongGridBean doInBackground(String... args) {
			JewelBoxSongGridBean bean = null;

			LoginInfo loginInfo = FLParametersProxyFactory.getProxy()
					.getAccountManager().getLoginInfo();
			if (loginInfo != null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", String.valueOf(id));

				String[] result = NetUtils.postRequest(
						getApplicationContext(),
						R.string.url_messageboxsongstory, params);
				// The response array's first element is the status code and its second is the JSON
				// body, which is parsed only on a match.
				if ("1001".equals(result[0])) {
					Log.d("TTT",
							"-------tid-------"
									+ JsonUtils.parseDataToObject(result[1],
											JewelBoxSongGridBean.class));
					bean = JsonUtils.parseDataToObject(result[1],
							JewelBoxSongGridBean.class);
				}
			}
			return bean;
		}

		@Override
		protected void onPostExecute(JewelBoxSongGridBean result) {
			super.onPostExecute(result);
			mLoadDialogManager.closeLoadDialog();
			if (result != null) {
				// The fetched song is wrapped in a one-element list, so the index 0 set in
				// getDataFromBundle addresses it.
				List<JewelBoxSongGridBean> a = new ArrayList<JewelBoxSongGridBean>();
				a.add(result);
				PlayerService.mp3Infos = a;
				initView();
			}
		}
	}

	/**
	 * 取消收藏
	 */
	private class RemoveCollectTask extends BaseTask<String, Void, String> {
		private final String songId = String.valueOf(mp3Infos.get(listPosition).getId());

		@Override
		protected String doInBackground(String... params) {
			Map<String, String> p = new HashMap<String, String>();
			// The song is read when the task is created, so a track change right after the click
			// does not change the id sent.
			p.put("id", songId);
			// Same URL as IsCollectTask; type "0" is sent to remove the song and "1" to add it.
			p.put("type", "0");
			String[] result = NetUtils.postRequest(getApplicationContext(),
					R.string.url_jewelbox_is_collect, p);
			// Only the status code is returned, and onPostExecute ignores it, so the icon and flag
			// set on click stay unchanged whatever the server replies.
			return result[0];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}
	}

	/**
	 * 收藏
	 */
	private class IsCollectTask extends BaseTask<String, Void, String> {
		/**
		 * Evaluated on the UI thread when the task is created, so the request names the song that
		 * was current at the click.
		 */
		private final String songId = String.valueOf(mp3Infos.get(listPosition).getId());

		@Override
		protected String doInBackground(String... params) {

			Map<String, String> p = new HashMap<String, String>();
			p.put("id", songId);
			p.put("type", "1");
			String[] result = NetUtils.postRequest(getApplicationContext(),
					R.string.url_jewelbox_is_collect, p);
			return result[0];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}
	}

	/**
	 * @Description 类描述：播放进度
	 */
	private class SeekBarChangeListener implements
			SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			switch (seekBar.getId()) {
			case R.id.music_seekbar: // 播放进度控制
				// Only drags by the user send a seek; setProgress from the receiver also lands
				// here but with fromUser false, so it does not echo back to the service.
				if (fromUser) {
					audioTrackChange(progress);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

	}

	/**
	 * @Description 类描述：接受音乐播放状态改变广播接受者
	 */
	public class PlayerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter admits only the three registered actions, so the action is never null
			// here.
			if (action.equals(MUSIC_CURRENT)) {
				// 音乐当前播放时间改变
				System.out.println("哈哈");
				// Defaults to -1 when the extra is missing, which formatTime shows as "00:00".
				currentTime = intent.getIntExtra("currentTime", -1);
				currentProgress.setText(formatTime(currentTime));
				music_progressBar.setProgress(currentTime);
			} else if (action.equals(MUSIC_DURATION)) {
				// 音乐长度改变
				duration = intent.getIntExtra("duration", -1);
				System.out.println("呵呵" + duration);
				music_progressBar.setMax(duration);
				finalProgress.setText(formatTime(duration));
			} else if (action.equals(UPDATE_ACTION)) {
				System.out.println("嘎嘎");

				// A position above 0 refreshes the title, artist and cover; 0 is taken to mean
				// playback finished; -1, the default, does neither.
				listPosition = intent.getIntExtra("current", -1);
				System.out.println("位置：====" + listPosition);
				if (listPosition > 0) {
					musicTitle.setText(mp3Infos.get(listPosition).getTitle());
					musicArtist
							.setText(mp3Infos.get(listPosition).getAuthor());
					ImageListener listener = ImageLoader.getImageListener(
							infoOperating, R.drawable.jewelbox_wait,
							R.drawable.jewelbox_wait);
					String picurl = mp3Infos.get(listPosition).getPic();
					mImageLoader.get(picurl, listener);
				}
				// 音乐播放完成
				if (listPosition == 0) {
					finalProgress.setText(formatTime(duration));
					music_album.clearAnimation();
					playBtn.setBackgroundResource(R.drawable.music_play_flase);
					isPlaying = false;
					isPause = false;
				}
			}

		}
	}

}
