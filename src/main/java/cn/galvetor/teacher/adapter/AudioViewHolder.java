/*
 * Groups a list row's audio views (play icon, duration text, progress bar and the tappable voice
 * container) so adapters and the audio helper can reach them together.
 */
package cn.galvetor.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AudioViewHolder {

	/**
	 * audio 图片 按钮
	 */
	public ImageView iv_audio;
	public TextView tv_audio_time;
	public ProgressBar pb_audio;
	
	public View view_voice;
	
}
