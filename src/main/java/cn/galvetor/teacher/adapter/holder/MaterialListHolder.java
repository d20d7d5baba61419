/*
 * Holds the container layout, the class name label and an icon view of one material class item; no
 * logic.
 */
package cn.galvetor.teacher.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MaterialListHolder {
	public RelativeLayout material_class_items;
	public TextView material_classname;
	public ImageView material_class_into;
}
