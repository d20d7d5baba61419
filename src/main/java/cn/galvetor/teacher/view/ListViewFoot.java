/*
 * Plain holder for a list footer's views: notice, progress indicator, notice text and footer root.
 */
package cn.galvetor.teacher.view;

import android.view.View;
import android.widget.TextView;

public class ListViewFoot {
	
	public View notice;
	
	public View progressView;
	
	public TextView noticeTextView;
	
	public View footer;
	
	
	public ListViewFoot(){
		
		
	}
	
	

}
