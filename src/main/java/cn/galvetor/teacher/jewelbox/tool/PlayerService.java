package cn.galvetor.teacher.jewelbox.tool;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import cn.galvetor.teacher.jewelbox.activity.MusicPlayerActivity;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxSongGridBean;

import java.util.List;

/**
 * 音乐播放服务. The screens set {@link #mp3Infos} and {@link #current}, then send the "MSG"
 * command (AppConstant.PlayerMsg) with startService. Progress goes back to MusicPlayerActivity as
 * broadcasts. The only play mode is the one MusicPlayerActivity.CTL_ACTION sends ("control" 1,
 * 不循环): play on through the list and stop after the last track, so that broadcast needs no
 * receiver.
 */
public class PlayerService extends Service {
	private static final String TAG = "PlayerService";

	/** 播放列表, shared with the screens */
	public static List<JewelBoxSongGridBean> mp3Infos;
	/** 当前播放的位置 */
	public static int current = 0;

	private MediaPlayer mediaPlayer;
	/** true once the current track is prepared, until another track is set */
	private boolean prepared = false;
	private Handler handler = new Handler();

	/** 每秒发送一次当前播放时间 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if (prepared && mediaPlayer.isPlaying()) {
				Intent intent = new Intent(MusicPlayerActivity.MUSIC_CURRENT);
				intent.putExtra("currentTime", mediaPlayer.getCurrentPosition());
				sendBroadcast(intent);
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				mp.start();
				sendDuration();
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				onTrackEnd();
			}
		});
		handler.post(progressRunnable);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return START_NOT_STICKY;
		}
		int msg = intent.getIntExtra("MSG", 0);
		switch (msg) {
		case AppConstant.PlayerMsg.PLAY_MSG:
		case AppConstant.PlayerMsg.PRIVIOUS_MSG:
		case AppConstant.PlayerMsg.NEXT_MSG:
			// The screen has already moved current for previous/next.
			if (play() && msg != AppConstant.PlayerMsg.PLAY_MSG && current > 0) {
				// The player screen takes its title and cover from this broadcast (0 means finished).
				sendUpdate(current);
			}
			break;
		case AppConstant.PlayerMsg.PAUSE_MSG:
			if (prepared && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
			break;
		case AppConstant.PlayerMsg.CONTINUE_MSG:
			if (prepared) {
				mediaPlayer.start();
				// A reopened player screen needs the length for its seek bar.
				sendDuration();
			} else {
				play();
			}
			break;
		case AppConstant.PlayerMsg.PROGRESS_CHANGE:
			if (prepared) {
				mediaPlayer.seekTo(intent.getIntExtra("progress", 0));
			}
			break;
		default:
			break;
		}
		return START_NOT_STICKY;
	}

	/**
	 * 播放 mp3Infos 中 current 位置的歌曲, from the start. On failure the screen is told that
	 * playback finished (current 0) and false is returned.
	 */
	private boolean play() {
		prepared = false;
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(mp3Infos.get(current).getVoice_url());
			mediaPlayer.prepareAsync();
			return true;
		} catch (Exception e) {
			Log.e(TAG, "cannot play " + current, e);
			mediaPlayer.reset();
			sendUpdate(0);
			return false;
		}
	}

	/**
	 * 一首播放完毕: the next track, or after the last one "finished" (current 0).
	 */
	private void onTrackEnd() {
		if (mp3Infos != null && current < mp3Infos.size() - 1) {
			current++;
			if (play()) {
				sendUpdate(current);
			}
		} else {
			sendUpdate(0);
		}
	}

	private void sendDuration() {
		Intent intent = new Intent(MusicPlayerActivity.MUSIC_DURATION);
		intent.putExtra("duration", mediaPlayer.getDuration());
		sendBroadcast(intent);
	}

	private void sendUpdate(int position) {
		Intent intent = new Intent(MusicPlayerActivity.UPDATE_ACTION);
		intent.putExtra("current", position);
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(progressRunnable);
		prepared = false;
		mediaPlayer.release();
		mediaPlayer = null;
		super.onDestroy();
	}
}
