/*
 * Records a voice clip with a single button. The first press creates a RecorderHelper with the
 * image, timer and red-dot views and starts recording. The second press calls finish, which
 * releases the recorder with true and returns the voice path and length with RESULT_OK. onDestroy
 * releases it with false.
 */
package cn.galvetor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.helper.RecorderHelper;
import cn.galvetor.teacher.ui.impl.FLActivity;

/**
 * 录音界面
 */
public class RecordingActivity extends FLActivity implements View.OnClickListener {
	
	private View iv_recording;
	private View btn_switch;
	private TextView tv_time;
	private RecorderHelper recorderUtils;
	private View view_redPoint;

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_recording);
		
		iv_recording = (View) findViewById(R.id.recording_iv_top);
		btn_switch = (View) findViewById(R.id.recording_btn_switch);
		btn_switch.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.recording_tv_time);
		view_redPoint = findViewById(R.id.recording_red_point);
		
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {
	}

	@Override
	public void fillData() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recording_btn_switch:
			// No helper yet means recording has not started, so this press starts it and swaps in
			// the stop drawable; any later press ends the screen.
			if (recorderUtils==null) {
				btn_switch.setBackgroundResource(R.drawable.selector_btn_recording_stop);
				recorderUtils = new RecorderHelper(RecordingActivity.this
						, iv_recording
						, tv_time
						, view_redPoint);
				recorderUtils.takeVoice();
			}else {
				finish();
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void finish() {
		// If recording never started, no result is set here.
		if (recorderUtils!=null) {
			recorderUtils.releaseVoice(true);
			Intent data  = new Intent();
			data.putExtra("INTENT_EXTRA_KEY_VOICE_PATH", recorderUtils.getVoicePath());
			data.putExtra("INTENT_EXTRA_KEY_VOICE_TIME", recorderUtils.getVoiceTime());
			setResult(Activity.RESULT_OK, data);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// A screen destroyed without finish(), by a rotation or the system, still frees the recorder.
		if (recorderUtils!=null) {
			recorderUtils.releaseVoice(false);
		}
		super.onDestroy();
	}
}
