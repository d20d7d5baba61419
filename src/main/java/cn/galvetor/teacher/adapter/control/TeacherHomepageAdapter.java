/*
 * Binds TeacherInfo items to rows that show each item's title and an icon, the icon visible only
 * when the item's phone field is non-empty. Views are looked up once per inflated row and cached
 * in a TeacherHomepageHolder set as the row's tag.
 */
package cn.galvetor.teacher.adapter.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.holder.TeacherHomepageHolder;
import cn.galvetor.teacher.bean.TeacherInfo;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.List;

/**
 * @说明 老师主页适配器
 */
public class TeacherHomepageAdapter extends FLBaseAdapter<TeacherInfo> {
	private TeacherHomepageHolder holder;
	private TeacherInfo data;

	public TeacherHomepageAdapter(List<TeacherInfo> list) {
		this.list = list;
	}

	@Override
	public void onDestory() {
		holder = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.view_teacher_homepage_item, null);
			holder = new TeacherHomepageHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.teacher_homepage_item_tv);
			holder.iv = (ImageView) convertView.findViewById(R.id.teacher_homepage_item_iv);
			convertView.setTag(holder);
		} else {
			holder = (TeacherHomepageHolder) convertView.getTag();
		}
		data = list.get(position);
		holder.tv.setText(data.getTitle());
		// Both branches set the visibility, because a recycled row still carries the icon state of
		// the item it showed before.
		if (!StringUtils.isEmpty(data.getPhone())) {
			holder.iv.setVisibility(View.VISIBLE);
		} else {
			holder.iv.setVisibility(View.GONE);
		}
		return convertView;
	}

}
