/*
 * Plays one voice clip at a time for rows of a list adapter. onClick stops the current clip, or
 * toggles it off if the same URL is clicked again. For http URLs, it looks up a cached .amr file
 * and a download status from the database manager, then either downloads or plays; any other
 * string is played as a local path. downloadVoice records progress through its callbacks and plays
 * the file when it finishes, if that URL is still the selected one. onGetView must run on every
 * adapter bind, so the recycled holder that now shows the playing URL takes over the animation and
 * other holders lose it.
 */
package cn.galvetor.teacher.helper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.AudioViewHolder;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.MD5Utils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class AudioHelper {
	
	protected static final String TAG = "<AudioUtils>";
	private Context mContext;
	/**
	 * Static icon, restored whenever playback stops.
	 */
	private int mBkgRes;
	/**
	 * Animation-list background shown while a clip plays.
	 */
	private int mBkgAnimRes;
	private MediaPlayer mMediaPlayer;
	/**
	 * Set before preparation begins, so a click during prepareAsync already goes through the
	 * release path.
	 */
	private boolean isPlaying;
	/**
	 * URL of the last clicked clip; it is compared with iv_audio's tag to check that a holder
	 * still shows that clip.
	 */
	private String mPlayingUrl;
	private AudioViewHolder mAudioHolder;
	private CountTimer mCountTimer;
	private AnimationDrawable mAnimationDrawable;
	// 是否需要清除数据，布局重复时会用到
	private boolean isNeedInit;

	/**
	 * With isNeedInit false, onGetView never rebinds or clears holders while a clip plays.
	 */
	public AudioHelper(Context context,int bkgRes,int bkgAnimRes,boolean isNeedInit){
		mContext = context;
		mBkgRes = bkgRes;
		mBkgAnimRes = bkgAnimRes;
		this.isNeedInit = isNeedInit;
	}
	
	private void initMusicView(String url){
		//为了清除缓存，可能加载的布局已经被其他列表项清除了
		if(mAudioHolder != null && mAudioHolder.view_voice != null && url != null){
			// The tag check skips holders that a recycled row has rebound to another clip.
			if(url.equals(mAudioHolder.iv_audio.getTag())){
				mAudioHolder.pb_audio.setVisibility(View.GONE);
				mAudioHolder.iv_audio.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void playAudio(File audioFile,final int audioTime) {
		if(!isPlaying){
			//为了清除缓存，可能加载的布局已经被其他列表项清除了
			if(mAudioHolder == null || mPlayingUrl == null){
				return;
			}
			String audioPath = mPlayingUrl;
			// If the holder now shows another URL, nothing plays and isPlaying stays false.
			if(audioPath.equals(mAudioHolder.iv_audio.getTag())){
				isPlaying = true;
				// The animated background is set now, but the animation only starts once the
				// player is prepared.
				setAnimationDrawable();
				try {
					mMediaPlayer = new MediaPlayer();
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					FileInputStream fis = new FileInputStream(audioFile);
					try {
						mMediaPlayer.setDataSource(fis.getFD());
					} finally {
						// The stream is closed once setDataSource has returned, which MediaPlayer
						// allows.
						fis.close();
					}
					// 这里使用异步加载音频文件，不会引起UI阻塞
					mMediaPlayer.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showShortToast("播放音频出错，可能该文件不存在~");
					// Releasing resets isPlaying and the icon, so the next click starts cleanly.
					releaseMediaPlayer();
					return;
				}
				// 通过异步的方式装载媒体资源
				mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						// Comparing with mMediaPlayer ignores callbacks from a player that a later
						// click has already released and replaced.
						if(mAudioHolder!=null && mp == mMediaPlayer){
							getAnimationDrawable();
							startAnimationDrawable();
							
							// For a 5-second clip, this counts down 5000 ms with ticks every 1000
							// ms, showing the whole seconds left; onFinish restores "5''".
							mCountTimer = new CountTimer(audioTime * 1000,1000,audioTime);
							mCountTimer.start();
							mMediaPlayer.setOnCompletionListener(new MusicCompletionListener());
							mMediaPlayer.start();//开始播放语音
						}
					}
				});
			}
		}
	}
	
	/**
	 * 开始语音播放动画
	 */
	private void startAnimationDrawable(){
		if(mAnimationDrawable != null && !mAnimationDrawable.isRunning()) {
			mAnimationDrawable.start();
		}
	}
	
	/**
	 * 设置动画
	 */
	private void setAnimationDrawable() {
		mAudioHolder.iv_audio.setBackgroundResource(mBkgAnimRes);
	}
	
	/**
	 * 获取播放音频图标的动画
	 */
	private void getAnimationDrawable() {
		Drawable drawable = mAudioHolder.iv_audio.getBackground();
		// If the background is not an animation, mAnimationDrawable is left unchanged.
		if (drawable != null && drawable instanceof AnimationDrawable) {
			mAnimationDrawable = (AnimationDrawable) drawable;
		}
	}
	
	/**
	 * 下载录音文件
	 */
	private void downloadVoice(final String audioUrl,final int audioTime,File audioFile){
		if(!NetUtils.checkNetwork(mContext)){
			// Offline: the spinner is hidden and nothing is written to the database.
			initMusicView(audioUrl);
			ToastUtils.showShortToast(R.string.network_error);
		}else{
			FinalHttp http = new FinalHttp();
			http.download(audioUrl, null, audioFile.getAbsolutePath(), false,
					new AjaxCallBack<File>() {
						
						private String url;
						
						{
							// Copied when the callback is created, so each callback uses its own
							// request's URL even after mPlayingUrl changes.
							url = audioUrl;
						}

						@Override
						public void onSuccess(File t) {
							super.onSuccess(t);
							if (LogUtils.DEBUG) {
								LogUtils.d(TAG, "音频下载成功----->");
							}
							if(t != null && t.exists()){
								// Status 2 with the file length; onClick later reads it and plays
								// straight from the cache.
								FLParametersProxyFactory.getProxy().getDatabaseManager().updateFileData(url, t.length(), 2);
								initMusicView(url);
								// Playback happens only if no other clip was clicked while
								// downloading.
								if(url.equals(mPlayingUrl)){
									playAudio(t, audioTime);
								}
							}else{
								// The record is removed when no file arrived.
								FLParametersProxyFactory.getProxy().getDatabaseManager().deleteFileData(url);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,	String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							initMusicView(url);
							ToastUtils.showLongToast("抱歉，音频下载失败，请重试！");
							FLParametersProxyFactory.getProxy().getDatabaseManager().deleteFileData(url);
						}

						@Override
						public void onStart() {
							// Status 0 is written when the download starts.
							FLParametersProxyFactory.getProxy().getDatabaseManager().insertFileData(url, 0.0, 0);
							
						}

						@Override
						public void onLoading(long count, long current) {
							// Status 1 with the bytes received so far; onClick ignores clicks
							// while it reads this status.
							FLParametersProxyFactory.getProxy().getDatabaseManager().updateFileData(url, current, 1);
						}
			});
		}
	}
	
	
	
	/**
	 * 适配器在调用getView的时候需要调用该方法
	 * @param audioUrl
	 * @param duration
	 * @param holder
	 */
	public void onGetView(final String audioUrl,final int duration,AudioViewHolder holder){
		
		//初始值：显示语音播放时间
		holder.tv_audio_time.setText(duration + "\"");
		
		//语音正在播放
		if(isPlaying && isNeedInit){
			//需要切换音频时，将其他布局中的音频播放输入清空
			if(!mPlayingUrl.equals(audioUrl)){
				if (LogUtils.DEBUG) {
					LogUtils.d(TAG, "clear=====>" + audioUrl);
				}
				// This holder now shows a different clip, so it stops receiving timer and release
				// updates.
				if(mAudioHolder == holder){
					mAudioHolder = null;
				}
				//加载显示层
				if(holder.pb_audio.getVisibility() == View.VISIBLE){
					holder.pb_audio.setVisibility(View.GONE);
				}
				//线程没有停止
				Drawable drawable = holder.iv_audio.getBackground();
				if (drawable != null && drawable instanceof AnimationDrawable) {
					AnimationDrawable mAnimationDrawable = (AnimationDrawable) drawable;
					if (mAnimationDrawable!=null && mAnimationDrawable.isRunning()) {
						mAnimationDrawable.stop();  
						// The icon is reset only if the animation was running.
						holder.iv_audio.setBackgroundResource(mBkgRes);
					}
				}
			}else{
				if (LogUtils.DEBUG) {
					LogUtils.d(TAG, "update=====>" + audioUrl);
				}
				// The holder bound to the playing URL becomes the target of the timer, the
				// animation and release.
				mAudioHolder = holder;
				Drawable drawable = holder.iv_audio.getBackground();
				if(drawable == null || !(drawable instanceof AnimationDrawable)){
					//在初始化播放中对象时，已设置没有动画加载,这里需要动画加载
					setAnimationDrawable();
					// A recycled view may still have the static background, so the animation is
					// set and fetched again.
					getAnimationDrawable();
				}
				startAnimationDrawable();
			}
		} 
		
		//设置tag，进行后面的异步加载
		holder.iv_audio.setTag(audioUrl);
	}
	
	/**
	 * 适配器中语音展示层 点击回调时使用
	 * @param audioUrl
	 * @param audioTime
	 * @param holder
	 */
	public void onClick(String audioUrl,int audioTime,AudioViewHolder holder){
		// Clicks without a voice view are ignored.
		if(holder == null || holder.view_voice == null)return;
		if (isPlaying) {
			if (LogUtils.DEBUG) {
				LogUtils.d(TAG, "停止当前，播放另一个------->");
			}
			// Any current clip is released first; clicking the same URL again then just stops it.
			releaseMediaPlayer();
			if(audioUrl.equals(mPlayingUrl)){
				if (LogUtils.DEBUG) {
					LogUtils.d(TAG,"点击了同一个按钮，停止播放------->");
				}
				return;
			}
		}
		mPlayingUrl = audioUrl;
		mAudioHolder = holder;
		
		//播放网络中存在的音频
		if(audioUrl.startsWith("http://")){
			// The spinner stays visible until the file plays or the download ends.
			mAudioHolder.pb_audio.setVisibility(View.VISIBLE);
			// The cache file name is the MD5 of the URL with an .amr suffix, so each URL maps to
			// one file.
			File musicFile = new File(SDcardUtils.getCachePath(mContext, "/cacheMusic"), MD5Utils.md5(audioUrl) + ".amr");
			
			if (musicFile.exists()) {
				// Values from this query pick the action below: 0 downloads again, 1 waits, 2
				// plays, and any other value does nothing.
				int quertTableFlag = FLParametersProxyFactory.getProxy().getDatabaseManager().queryFileData(audioUrl);
				
				switch (quertTableFlag) {
				case 0:
					if (LogUtils.DEBUG) {
						LogUtils.d(TAG, "音频不存在，从网络下载");
					}
					//下载文件
					downloadVoice(audioUrl,audioTime,musicFile);
					break;
				case 1:
					if (LogUtils.DEBUG) {
						LogUtils.d(TAG, "音频不存在，正在下载中");
					}
					// The download already under way will play the file on success, because
					// mPlayingUrl now equals this URL.
					break;
				case 2:
					if (LogUtils.DEBUG) {
						LogUtils.d(TAG, "音频存在，开始播放");
					}
					initMusicView(audioUrl);
					playAudio(musicFile,audioTime);
					break;

				default:
					break;
				}
				
			}else{
				if (LogUtils.DEBUG) {
					LogUtils.d(TAG, "音频不存在，从网络下载");
				}
				downloadVoice(audioUrl,audioTime,musicFile);
			}
		}else{
			//播放本地文件
			File musicFile = new File(audioUrl);
			playAudio(musicFile, audioTime);
		}
	}
	
	
	// 释放MediaPlayer对象
	public void releaseMediaPlayer() {
		// Logged even when LogUtils.DEBUG is off.
		LogUtils.d(TAG, "停止播放，释放资源------>");
		isPlaying = false;
		if (mMediaPlayer != null) {
			// stop is only called while playing; a player still preparing is released directly.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop(); 
			}
			mMediaPlayer.release();
		}
		mMediaPlayer = null;
		//停止动画播放
		if (mAnimationDrawable!=null) {
			mAnimationDrawable.stop();  
			mAnimationDrawable = null;
		}
		if (mCountTimer != null) {
			// cancel does not call onFinish, so it is called first to restore the full duration
			// label.
			mCountTimer.onFinish();
			mCountTimer.cancel();
			mCountTimer = null;
		}
		if(mAudioHolder != null && mAudioHolder.view_voice != null){
			// The static icon is restored only if a holder is still attached.
			mAudioHolder.iv_audio.setBackgroundResource(mBkgRes);
		}
	}
	
	
	
	// 播放完成就销毁播放器
	private class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			//播放完成
			releaseMediaPlayer();
		}
	}
	
	class CountTimer extends CountDownTimer {

		/**
		 * The full clip length in seconds, shown again when the countdown ends.
		 */
		private int musicTime;
		public CountTimer(long millisInFuture, long countDownInterval,int musicTime) {
			super(millisInFuture, countDownInterval);
			this.musicTime = musicTime;
		}

		@Override
		public void onFinish() {
			if(mAudioHolder != null && mAudioHolder.view_voice != null)
				mAudioHolder.tv_audio_time.setText(musicTime + "''");
		}

		/**
		 *  在开始启动的总时间内,每隔countDownInterval毫秒会回调一次onTick()方法
		 *  @param millisUntilFinished 倒计时剩余的毫秒数
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// millisUntilFinished 3400 is shown as "3''" because integer division drops the
			// remainder.
			if(mAudioHolder != null && mAudioHolder.view_voice != null)
				mAudioHolder.tv_audio_time.setText((millisUntilFinished / 1000) + "''");
		}
	}
	
	
}
