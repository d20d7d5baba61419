package cn.galvetor.teacher.jewelbox.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxFilterBean;

import java.util.List;

/**
 * 筛选界面中不显示在头部的标签
 */
public class JewelBoxFilterHobbyOtherAdapter extends BaseAdapter {
	private List<JewelBoxFilterBean> list;

	public JewelBoxFilterHobbyOtherAdapter(List<JewelBoxFilterBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.gridview_jewelbox_item, null);
		}
		TextView gridItem = (TextView) convertView.findViewById(R.id.gridItem);
		gridItem.setText(list.get(position).getMessage());
		// Same backgrounds as the six header tags: checked / unchecked.
		if (list.get(position).isChecked()) {
			gridItem.setBackgroundResource(R.drawable.jewelbox_filter_onchecked);
		} else {
			gridItem.setBackgroundResource(R.drawable.form_broad);
		}
		return convertView;
	}
}
