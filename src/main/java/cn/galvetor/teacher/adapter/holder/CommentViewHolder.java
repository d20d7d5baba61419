/*
 * Adds avatar, source, name, content, date and download-status views to the audio fields inherited
 * from AudioViewHolder, so one object carries both.
 */
package cn.galvetor.teacher.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.adapter.AudioViewHolder;

public class CommentViewHolder extends AudioViewHolder {
	public ImageView iv_avatar;
	public TextView tv_from;
	public TextView tv_name;
	public TextView tv_content;
	public TextView tv_date;
	public TextView tv_downloadstatus;
}
