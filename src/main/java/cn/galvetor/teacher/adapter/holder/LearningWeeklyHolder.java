/*
 * View references for one weekly learning item, extending MultimediaViewHolder with avatar, text,
 * tag, media, comment and share views. It has no logic; the binding code sets and reads the fields
 * directly.
 */
package cn.galvetor.teacher.adapter.holder;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.adapter.MultimediaViewHolder;

public class LearningWeeklyHolder extends MultimediaViewHolder {
	/**
	 * The array's length is set by whatever code creates it.
	 */
	public ImageView[] iv_imgs;
	public ImageView iv_avatar;
	public TextView tv_name;
	public TextView tv_date;
	public TextView tv_content;
	public TextView tv_tag;
	public View view_media;
	public ImageView iv_img;
	public ImageView iv_video;
	public View view_comment;
	public TextView tv_comment;
	public View view_share;
	/**
	 * Support library GridLayout, not the framework android.widget one.
	 */
	public GridLayout gv_view;
}
