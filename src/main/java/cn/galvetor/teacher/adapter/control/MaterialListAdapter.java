/*
 * Standalone BaseAdapter, not an FLBaseAdapter, that shows each MaterialListBean's name in an
 * inflated row and reuses rows through a MaterialListHolder stored in the view tag. The list and
 * Context come from the constructor and are kept by reference, so changes to that list show once
 * the caller notifies the adapter.
 */
package cn.galvetor.teacher.adapter.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.holder.MaterialListHolder;
import cn.galvetor.teacher.bean.MaterialListBean;

import java.util.List;

/**
 * Categories of the public media library (MaterialclassActivity): one row per category name.
 * Clicks are handled by the activity on its own list.
 */
public class MaterialListAdapter extends BaseAdapter {
	private Context context;
	private List<MaterialListBean> list;

	public MaterialListAdapter(List<MaterialListBean> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		MaterialListHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.material_classification_items, null);
			holder = new MaterialListHolder();
			// The container and arrow views are stored in the holder, but getView only sets the
			// name text.
			holder.material_class_items = (RelativeLayout) convertView.findViewById(R.id.material_class_items);
			holder.material_classname = (TextView) convertView.findViewById(R.id.material_classname);
			holder.material_class_into = (ImageView) convertView.findViewById(R.id.material_class_into);
			convertView.setTag(holder);
		} else {
			holder = (MaterialListHolder) convertView.getTag();
		}
		// The position indexes the list directly; getCount bounds it, so a null list yields no
		// rows and this line is not reached.
		holder.material_classname.setText(list.get(position).getName());
		return convertView;
	}
}
