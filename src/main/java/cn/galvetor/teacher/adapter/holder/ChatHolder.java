/*
 * Plain holder of view references for one chat item, with no logic; the code that inflates the
 * item fills the fields and later reads them back.
 */
package cn.galvetor.teacher.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChatHolder {
	public RelativeLayout onClickItem;
	public TextView date;
	public TextView title;
	public TextView description;
	public ImageView pic;
	public TextView des;
	
	public TextView tv_content;
	public ImageView iv_img;
	public ImageView iv_avatar;
	public TextView tv_date;
}
