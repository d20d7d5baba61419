/*
 * View references for one track record item, extending MultimediaViewHolder with author, date,
 * like, comment, share, delete, location and time views plus image grids. It has no logic; the
 * binding code sets and reads the fields directly.
 */
package cn.galvetor.teacher.adapter.holder;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.adapter.MultimediaViewHolder;
import cn.galvetor.teacher.view.roundedimageview.RoundedImageView;

public class TrackRecordHolder extends MultimediaViewHolder {
	public TextView tv_name;
	public TextView tv_from;
	public TextView tv_date;
	public ImageView iv_avatar;
	public TextView tv_love;
	public View view_love;
	public TextView tv_comment;
	public View view_comment;
	public View view_share;
	public ImageView student_commet;
	public RelativeLayout comment_view;
	public LinearLayout feedback_img_voice;
	/**
	 * These avatars use the project's RoundedImageView, and student_rl and gl are support library
	 * GridLayouts.
	 */
	public RoundedImageView[] student_imgs ;
	public GridLayout student_rl;
	public ImageView[] iv_imgs;
	/**
	 * Two TextViews declared together: tv_content and tv_myframe.
	 */
	public TextView tv_content,tv_myframe;
	public RelativeLayout view_img;
	public ImageView iv_img;
	public ImageView iv_video;
	public ImageView track_record_item_im_delete;
	public GridLayout gl;
	public TextView tv_location;
	public TextView tv_time;
	
}
