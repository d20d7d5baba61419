/*
 * Lists OrganizationlBean entries by name with a trailing icon that depends on mode. In mode 2 the
 * icon is a checkbox selected when the entry's dep_id is in the shared selectedList. In any other
 * mode it shows a fixed drawable with no selection state. Rows are recycled through an
 * OrganizationHolder kept as the view tag.
 */
package cn.galvetor.teacher.adapter.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.holder.OrganizationHolder;
import cn.galvetor.teacher.bean.OrganizationlBean;

import java.util.List;
import java.util.TreeSet;

public class OrganizationAdapter extends FLBaseAdapter<OrganizationlBean> {

	private OrganizationHolder		holder;

	/** 2 = 可多选模式 */
	private int						mode;
	/**
	 * Holds dep_id strings. A TreeSet answers contains by string ordering.
	 */
	private TreeSet<String>			selectedList;

	public OrganizationAdapter(List<OrganizationlBean> OrganizationlBean, int mode, TreeSet<String> selectedList) {
		super();
		this.list = OrganizationlBean;
		this.mode = mode;
		this.selectedList = selectedList;
	}

	@Override
	public void onDestory() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if( null == convertView ) {
			convertView = View.inflate(parent.getContext(), R.layout.view_org_item, null);
			holder = new OrganizationHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.org_item_tv_title);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.org_item_iv_status);
			// The icon is chosen only at inflation. Because mode never changes for this adapter,
			// recycled rows keep the right drawable.
			if( mode == 2 ) {
				holder.iv_status.setImageResource(R.drawable.selector_checkbox_gray);
			} else {
				holder.iv_status.setImageResource(R.drawable.btn_more_next);
			}
			convertView.setTag(holder);
		} else {
			holder = (OrganizationHolder) convertView.getTag();
		}
		// The state is set both ways on every bind; otherwise a recycled row would keep the
		// previous entry's checkbox state.
		if( mode == 2 ) {
			if( selectedList.contains(list.get(position).getDep_id()) ) {
				holder.iv_status.setSelected(true);
			} else {
				holder.iv_status.setSelected(false);
			}
		}

		holder.tv_title.setText(list.get(position).getName());
		return convertView;
	}

}
