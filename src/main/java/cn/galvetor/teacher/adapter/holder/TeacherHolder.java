/*
 * Holds the avatar, name and type views of one teacher item; no logic.
 */
package cn.galvetor.teacher.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class TeacherHolder {
	public ImageView iv_avatar;
	public TextView tv_name;
	public TextView tv_type;
}
