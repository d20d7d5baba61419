/*
 * Holds the status icon, avatar and name views of one student item; no logic.
 */
package cn.galvetor.teacher.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class StudentHolder {
	public ImageView iv_status;
	public ImageView iv_avatar;
	public TextView tv_name;
}
