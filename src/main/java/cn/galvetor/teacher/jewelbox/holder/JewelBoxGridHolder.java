/*
 * Plain holder of the title, view count and image references for one grid item, with no logic.
 */
package cn.galvetor.teacher.jewelbox.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class JewelBoxGridHolder {

    public TextView title;
    public TextView views;
    public ImageView jewelbox_gridview_items_bg;
    public ImageView haveCollect;
    public ImageView flag;
}
