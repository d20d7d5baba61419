/*
 * View references for one notification item, from its root LinearLayout to its date, status,
 * avatar, name, type and content views; no logic.
 */
package cn.galvetor.teacher.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NotificationHolder {
	public LinearLayout view_root;
	public TextView tv_date;
	public TextView tv_status;
	public ImageView iv_avatar;
	public TextView tv_name;
	public TextView tv_type;
	public TextView tv_content;
}
