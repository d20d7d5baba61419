/*
 * Shows StudentBean rows with a name and avatar, falling back to a parent-style default image when
 * the avatar is empty. In mode 2 a status icon is made visible, and its selected state reflects
 * whether the student's sid is in the shared selectedSet. Rows are recycled through a
 * StudentHolder kept as the view tag, and the holder and data fields only hold the last row bound.
 */
package cn.galvetor.teacher.adapter.control;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.holder.StudentHolder;
import cn.galvetor.teacher.bean.StudentBean;
import cn.galvetor.teacher.bean.Students;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.List;
import java.util.TreeSet;

public class StudentListAdapter extends FLBaseAdapter<StudentBean> {

	private StudentHolder	holder;
	private StudentBean		data;
	// 2 = 可多选模式
	private int				mode;
	/**
	 * Holds sid strings shared with the caller, checked again on every bind.
	 */
	private TreeSet<String>	selectedSet;
	private List<Students>	students;

	public StudentListAdapter(List<StudentBean> list, int mode, TreeSet<String> selectedSet, List<Students> students) {
		super();
		this.list = list;
		this.mode = mode;
		this.selectedSet = selectedSet;
		this.students=students;
		Log.d("TTT", "list---       --->" + list);
	}

	@Override
	public void onDestory() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if( null == convertView ) {
			convertView = View.inflate(parent.getContext(), R.layout.fragment_student_list_item, null);
			holder = new StudentHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.student_list_item_tv_name);
			holder.iv_avatar = (ImageView) convertView.findViewById(R.id.student_list_item_iv_avatar);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.student_list_item_iv_status);

			// Visibility changes only at inflation and only in mode 2; in other modes the icon
			// keeps its layout visibility. Since mode is fixed for the adapter's life, recycled
			// rows stay consistent.
			if( mode == 2 ) {
				holder.iv_status.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		} else {
			holder = (StudentHolder) convertView.getTag();
		}

		data = list.get(position);
		holder.tv_name.setText(data.getEn_name());
		// Both branches use the parent icon options and reset the image, so recycled rows do not
		// show a stale avatar.
		if( !StringUtils.isEmpty(data.getAvator()) ) {
			FLParametersProxyFactory.getProxy().getImageManager()
					.displayImage(StringUtils.makeToUpyunKey_thumb(data.getAvator(), "!avatar"), holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIconParent());
		} else {
			FLParametersProxyFactory.getProxy().getImageManager()
					.displayImage("drawable://" + R.drawable.avatar_default_parent, holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIconParent());
		}

		if( mode == 2 ) {
			// Set on every bind rather than only when the sid is in the set, so a recycled row
			// does not keep the previous student's selection.
			holder.iv_status.setSelected(selectedSet.contains(data.getSid()));
		}

		return convertView;
	}
}
