/*
 * Adds a download status label and a download progress bar to the audio row holder.
 */
package cn.galvetor.teacher.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

public class MultimediaViewHolder extends AudioViewHolder {

	public TextView tv_downloadstatus;
	
	public ProgressBar pb_downloadprogress;
	
}
