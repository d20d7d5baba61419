/*
 * Holds the status icon and title view of one organization item; no logic.
 */
package cn.galvetor.teacher.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class OrganizationHolder {
	public ImageView iv_status;
	public TextView tv_title;
}
