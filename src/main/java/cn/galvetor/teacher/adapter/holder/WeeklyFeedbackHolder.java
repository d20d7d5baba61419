/*
 * WeeklyFeedbackAdapter keeps each row's views here: content, avatar, name and date, an image
 * container with picture and video tag, and the voice views inherited from AudioViewHolder that
 * AudioHelper.onGetView receives.
 */
package cn.galvetor.teacher.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.adapter.AudioViewHolder;

public class WeeklyFeedbackHolder extends AudioViewHolder {
	public ImageView iv_img;
	public ImageView iv_videotag;
	/**
	 * The adapter sizes this container once when the row is inflated and looks up iv_img and
	 * iv_videotag inside it.
	 */
	public View view_img;
	public TextView tv_content;
	public ImageView avatorView;
	public TextView tv_nameView;
	public TextView tv_date;
	public RelativeLayout feedback_img_voice;
	
}
