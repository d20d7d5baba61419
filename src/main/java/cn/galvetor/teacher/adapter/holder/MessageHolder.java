/*
 * Plain holder of view references for a message item, with no logic: name, content, dates, type,
 * avatars, three badges and a group of message_item_* views.
 */
package cn.galvetor.teacher.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

public class MessageHolder {
	
	public TextView tv_name;
	public TextView tv_content;
	public TextView tv_date;
	public ImageView iv_avatar;
	/**
	 * The three badges are BadgeView from the viewbadger library and are only fields here; the
	 * code that fills the holder creates them.
	 */
	public BadgeView badge1;
	public BadgeView badge2;

	public BadgeView badge3;
	
	public TextView tv_create_at;

	public TextView tv_type;
	
	public ImageView message_item_my_avatar;
	public TextView  message_item_my_text;
	public ImageView message_item_ben_avatar;
	public ImageView message_item_learningfeedback_avatar;
	public TextView message_item_my_date;
	
}
