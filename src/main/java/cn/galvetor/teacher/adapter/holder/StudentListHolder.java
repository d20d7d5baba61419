/*
 * Holds three arrays of status views, name labels and avatar images, so one item can carry several
 * entries; the code that creates the arrays sets their length.
 */
package cn.galvetor.teacher.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class StudentListHolder {
	public View[] view_statusArr;
	public TextView[] tv_nameArr;
	public ImageView[] iv_avatarArr;
}
