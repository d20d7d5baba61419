/*
 * Holds the select icon, title and status icon of a student list header; no logic.
 */
package cn.galvetor.teacher.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class StudentListHeaderHolder {
	public ImageView iv_select;
	public TextView tv_title;
	public ImageView iv_status;
}
