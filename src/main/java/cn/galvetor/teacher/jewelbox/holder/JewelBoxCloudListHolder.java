/*
 * Plain holder of public view references for one cloud list entry, with no logic.
 */
package cn.galvetor.teacher.jewelbox.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class JewelBoxCloudListHolder {
    public TextView userName;
    public TextView createdAt;
    public TextView content;
    public ImageView userAvator;
}
