/*
 * Holds one image view and one text view of a teacher homepage item; no logic.
 */
package cn.galvetor.teacher.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class TeacherHomepageHolder {
	public ImageView iv;
	public TextView tv;
}
