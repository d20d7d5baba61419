/*
 * Feeds a grid of weekly learning entries whose cell count comes from one list and whose content
 * comes from another. getCount uses the ICommonList passed to the constructor. getItem and
 * getMyView read the Learninglist set later through setLearningWeekly, which also triggers a
 * redraw. Each cell shows a week number, a short date and a comment count, and all cells share one
 * click listener.
 */
package cn.galvetor.teacher.adapter.control;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.holder.LearningWeeklyHolder;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.bean.AdapterControl;
import cn.galvetor.teacher.bean.ICommonList;
import cn.galvetor.teacher.bean.LearningWeekly;
import cn.galvetor.teacher.bean.Learninglist;
import cn.galvetor.teacher.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

public class GridItemAdapter extends AutoLoadingListAdapter<LearningWeekly> {

	private List<ICommonList> gridItemList ;
	private List<Learninglist> weekly ;
	private LearningWeeklyHolder holder;
	private OnClickListener clickListener;
	private AdapterControl adapterControl;

	public GridItemAdapter(List<ICommonList> list, AdapterControl adapterControl, OnClickListener clickListener) {
		gridItemList = list;
		this.adapterControl = adapterControl;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// Reports one fewer cell than gridItemList holds, so 5 entries give 4 cells, and 0 when
		// that list is null.
		return gridItemList != null ? gridItemList.size() - 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return weekly.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onDestory() {
	}

	/**
	 * Replaces the list that getMyView reads and redraws; until this is called, cells bind no week
	 * or date.
	 */
	public void setLearningWeekly(List<Learninglist> result) {
		weekly = result;
		notifyDataSetChanged();
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		holder = new LearningWeeklyHolder();
		if (convertView == null) {
			convertView = ViewGroup.inflate(parent.getContext(),
					R.layout.learning_weekly_item_gridview, null);

			holder.tv_tag = (TextView) convertView.findViewById(R.id.learning_weekly_item_tv_tag);
			holder.tv_date = (TextView) convertView.findViewById(R.id.learning_weekly_item_tv_date);
			holder.view_comment = convertView.findViewById(R.id.learning_weekly_item_ll_comment);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.learning_weekly_item_tv_comment);
			
			convertView.setTag(holder);
		}else {
			holder = (LearningWeeklyHolder) convertView.getTag();
		}
		
		
		
		// Week and date are bound only once weekly has been set.
		if(weekly!=null){
			holder.tv_tag.setText(String.valueOf(weekly.get(position).getWeek()));
			
			Long griditem_created = Long.valueOf(weekly.get(position).getCreated_at());
            if (griditem_created > 0) {
            	holder.tv_date.setText(DateTimeUtil.friendly_time_gridview(new Date(Long.valueOf(weekly.get(position).
						getCreated_at()) * 1000)));
            }else {
          		holder.tv_date.setText(null);
           }
		}		
		// The tag is the whole weekly list rather than this cell's entry, so the listener gets no
		// position from it.
		holder.view_comment.setTag(weekly);
		holder.view_comment.setOnClickListener(clickListener);
		
		//点评评论数大于0，显示数字，否则显示0
		if(weekly!=null && weekly.get(position).getNum()>0){
			holder.tv_comment.setText(String.valueOf(weekly.get(position).getNum()));    
		}else{
			holder.tv_comment.setText("0");         
		}
		return convertView;
	}
}
