/*
 * Holds the status icon, the picture and the video tag of one material item; no logic.
 */
package cn.galvetor.teacher.adapter.holder;

import android.widget.ImageView;

public class MaterialHolder {
	public ImageView iv_status;
	public ImageView iv_img;
	public ImageView iv_videotag;
}
