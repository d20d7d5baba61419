/*
 * Lists Receiving records as attendance rows, each with a name and four slots. Each slot is drawn
 * as checkin or absenteeism depending on whether the record's receiving string contains that
 * slot's digit. The five TextView fields point at the current row's views and are looked up again
 * on every getView call, since no holder is kept. getItem and getItemId return fixed values, so
 * row data is reached only through the list.
 */
package cn.galvetor.teacher.adapter.control;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.bean.Receiving;

import java.util.List;

public class AttendanceAdapter extends BaseAdapter {
	private TextView tv_name;
	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_three;
	private TextView tv_four;
	private List<Receiving> list;

	/**
	 * Keeps the caller's list as given; getCount reads its size directly.
	 */
	public AttendanceAdapter(List<Receiving> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override

	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(parent.getContext(), R.layout.fragment_attendance_item, null);
			tv_name = (TextView) convertView.findViewById(R.id.attendance_tv_name);
			tv_one = (TextView) convertView.findViewById(R.id.attendance_tv_one);
			tv_two = (TextView) convertView.findViewById(R.id.attendance_tv_two);
			tv_three = (TextView) convertView.findViewById(R.id.attendance_tv_three);
			tv_four = (TextView) convertView.findViewById(R.id.attendance_tv_four);
			convertView.setTag(convertView);
		} else {
			convertView.getTag();
			// a recycled row must bind its own views, not the last inflated ones
			tv_name = (TextView) convertView.findViewById(R.id.attendance_tv_name);
			tv_one = (TextView) convertView.findViewById(R.id.attendance_tv_one);
			tv_two = (TextView) convertView.findViewById(R.id.attendance_tv_two);
			tv_three = (TextView) convertView.findViewById(R.id.attendance_tv_three);
			tv_four = (TextView) convertView.findViewById(R.id.attendance_tv_four);
		}
		// Rows are filled only when a list is present, and each record's name and receiving string
		// are first logged under the TTT tag.
		if (null != list) {
			Log.d("TTT", "getEn_name---->" + list.get(position).getEn_name());
			Log.d("TTT", "getReceiving---->" + list.get(position).getReceiving());
			if (null != list.get(position).getEn_name()) {
				tv_name.setText(list.get(position).getEn_name());
			}
			if (null != list.get(position).getReceiving()) {
				// Matching is by substring, so receiving "1,3" marks slots one and three as
				// checkin and slots two and four as absenteeism.
				if (list.get(position).getReceiving().contains("1")) {
					tv_one.setBackgroundResource(R.drawable.checkin);
				} else {
					tv_one.setBackgroundResource(R.drawable.absenteeism);
				}
				if (list.get(position).getReceiving().contains("2")) {
					tv_two.setBackgroundResource(R.drawable.checkin);
				} else {
					tv_two.setBackgroundResource(R.drawable.absenteeism);
				}
				if (list.get(position).getReceiving().contains("3")) {
					tv_three.setBackgroundResource(R.drawable.checkin);
				} else {
					tv_three.setBackgroundResource(R.drawable.absenteeism);
				}
				if (list.get(position).getReceiving().contains("4")) {
					tv_four.setBackgroundResource(R.drawable.checkin);
				} else {
					tv_four.setBackgroundResource(R.drawable.absenteeism);
				}
			}
		}
		return convertView;
	}
}
