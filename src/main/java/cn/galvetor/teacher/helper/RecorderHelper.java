/*
 * Records microphone audio to an AMR file in a cache folder while driving a five-minute countdown
 * label, a repeating alpha animation on the recording view and a frame animation on the halo view.
 * takeVoice starts all of these. Recording ends when the countdown runs out or when releaseVoice
 * is called, and both paths go through VoiceTimerCount.onFinish, which stores the recorded length
 * and may finish the activity. On a start failure or a recorder error the file path is cleared, so
 * getVoicePath then returns null.
 */
package cn.galvetor.teacher.helper;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.io.File;

/**
 * 录音管理主要用于封装MediaRecorder录制音频和定时器
 * 
 * */
public class RecorderHelper {
	private static final String TAG="<RecorderUtils>";
	private Activity activity;
	private TextView tv_count;
	private View view_recording;
	private View view_point;
	//录音保存的路径
	private String strVoicePath;
	//判断是否需要关闭Activity的标识
	private boolean needFinish = true;
	//判断音频资源是否被释放过
	private boolean released;
	//录制时间
	private int voiceTime;
	//录音表情的动画
	private Animation animationRecording;
	//录音按钮的动画
	private AnimationDrawable animDrawablePoint;
	// 录音机引用
	private MediaRecorder recorder;
	// 定时器倒计时
	private VoiceTimerCount timerCount;
	
	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            当前的activity
	 * @param view_recording
	 *            录音时出现表情的View
	 * @param tv_count
	 *            录音倒计时文本显示控件
	 * @param view_point
	 *            录音halo的View
	 * 
	 * */
	public RecorderHelper(Activity activity, View view_recording,
			TextView tv_count, View view_point) {
		super();
		this.activity = activity;
		this.view_recording = view_recording;
		this.tv_count = tv_count;
		this.view_point = view_point;
	}
	/**
	 * 获取录音音频的保存路径
	 * */
	public String getVoicePath(){
		return strVoicePath;
	}
	/**
	 * 获取录制音频时间
	 * */
	public int getVoiceTime(){
		return voiceTime;
	}

	/**
	 * 录制音频
	 * */
	public void takeVoice() {
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// The file name is the current millisecond time plus ".amr", so each call writes a new
			// file under cacheMusic.
			strVoicePath = SDcardUtils.getCachePath(activity,"/cacheMusic")+File.separator+System.currentTimeMillis()+".amr";
			LogUtils.d(TAG,"录音保存路径----->"+strVoicePath);
			recorder.setOutputFile(strVoicePath);
			// prepare must come after the source, format, encoder and output file are set, because
			// MediaRecorder only accepts that order.
			recorder.prepare();
			view_recording.setVisibility(View.VISIBLE);
			animationRecording=AnimationUtils.loadAnimation(activity, R.anim.anim_alpha_repeat);
			view_recording.startAnimation(animationRecording);
			// The halo view's background must be an AnimationDrawable; any other drawable type
			// throws ClassCastException, which the catch below turns into a failed start.
			animDrawablePoint=(AnimationDrawable) view_point.getBackground();
			if(animDrawablePoint!=null){
				animDrawablePoint.start();
			}
			
			// 300000 ms in total with 1000 ms ticks gives a five-minute limit and a countdown
			// label that updates once per second.
			timerCount = new VoiceTimerCount(60 * 5 * 1000, 1 * 1000);
			timerCount.start();
			recorder.start();
			// On a recorder error the listener releases the recorder, hides the recording view and
			// deletes the partial file.
			recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
				@Override
				public void onError(MediaRecorder mr, int what, int extra) {
					ToastUtils.showShortToast(R.string.record_fail);
					recorder.reset();
					recorder.release();
					recorder = null;
					view_recording.setVisibility(View.GONE);
					if(!StringUtils.isEmpty(strVoicePath)){
						File voiceFile = new File(strVoicePath);
						if (voiceFile.exists()) {
							voiceFile.delete();
						}
					}
					strVoicePath = null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShortToast(R.string.record_fail);
			// Cleans up whatever was created before the failure; fields that are still null were
			// never reached.
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			if (timerCount != null) {
				timerCount.cancel();
				timerCount = null;
			}
			if (animationRecording != null) {
				animationRecording.cancel();
			}
			if (animDrawablePoint != null) {
				animDrawablePoint.stop();
			}
			view_recording.setVisibility(View.GONE);
			strVoicePath = null;
		}
	}

	/**
	 * 释放音频资源
	 * */
	public void releaseVoice(boolean needFinish) {
		// The released flag makes this body run at most once per helper; later calls do nothing,
		// even after a new takeVoice.
		if (!released) {
			released = true;
			LogUtils.d(TAG,"释放音频资源----->");
			// This is stored before onFinish is called below, so the caller's flag decides whether
			// the activity is finished.
			this.needFinish = needFinish;
			if (recorder != null) {
				recorder.reset();
				recorder.release();
				recorder = null;
			}
			if (timerCount != null) {
				// onFinish is called directly to compute voiceTime, then cancel stops further
				// ticks; since recorder is already null here, onFinish skips its own release
				// block.
				timerCount.onFinish();
				timerCount.cancel();
				timerCount = null;
			}
			if(animationRecording!=null){
				animationRecording.cancel();
				animationRecording=null;
			}
			if(animDrawablePoint!=null){
				animDrawablePoint.stop();
			}
			view_recording.setVisibility(View.GONE);
		}
	}

	/**
	 * 录音倒计时器
	 * 
	 * */
	class VoiceTimerCount extends CountDownTimer {
		private int totalTime;
		private int currentTime;

		public VoiceTimerCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// This is the number of seconds in the full run, 300 for the five-minute timer.
			totalTime = (int) (millisInFuture / 1000);
		}

		@Override
		public void onFinish() {
			// Elapsed seconds are derived from the last tick: if that tick reported 296 seconds
			// left, voiceTime is 300 - 296 = 4.
			voiceTime = totalTime - currentTime;
			LogUtils.d(TAG,"倒计时完毕------>"+voiceTime);
			tv_count.setText("0''");
			if (recorder != null) {
				recorder.reset();
				recorder.release();
				recorder = null;
				if (animationRecording != null) {
					animationRecording.cancel();
				}
				if (animDrawablePoint != null) {
					animDrawablePoint.stop();
				}
				view_recording.setVisibility(View.GONE);
			}
			if (needFinish) {
				activity.finish();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so for example 298600 ms left shows as 298''.
			currentTime = (int) (millisUntilFinished / 1000);
			tv_count.setText(currentTime + "''");
		}
	}
}
