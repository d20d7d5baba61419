/*
 * Plain holder of the public name, author, position and download-icon view references for one
 * swipe row.
 */
package cn.galvetor.teacher.jewelbox.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class JewelBoxSwipeHolder {
    public TextView jewel_collect_musicname;
    public TextView jewel_collect_musicauthor;
    public TextView jewel_collect_position;
    public ImageView jewel_collect_is_download;
}
