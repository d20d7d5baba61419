/*
 * Plain holder of public text, image and layout view references for a book details screen. It has
 * no logic: other code assigns the fields and reads them directly.
 */
package cn.galvetor.teacher.jewelbox.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class JewelBoxBookDetailsHolder {

    public TextView detailsTitle;
    public TextView detailsAuthor;
    public TextView detailsSchool;

    public ImageView detailsDiff;
    public ImageView detailsShow;

    public RelativeLayout detailsWatch;
    public RelativeLayout detailsDownload;
    public RelativeLayout detailsUp;
    public LinearLayout view_all;
}
