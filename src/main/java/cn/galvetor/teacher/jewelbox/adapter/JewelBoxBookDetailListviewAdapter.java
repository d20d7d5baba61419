/*
 * Binds ranking entries into list rows, giving each a rank number, a colour for the top three and
 * an alternating background, plus the author's name and school with fixed fallback labels. The
 * rank styling depends only on position, so the list must already be in rank order. Rows reuse a
 * holder stored as the view tag, and view_all is hidden on every bind.
 */
package cn.galvetor.teacher.jewelbox.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxBookDetailListviewBean;
import cn.galvetor.teacher.jewelbox.holder.JewelBoxBookDetailsHolder;
import cn.galvetor.teacher.utils.ToastUtils;

import java.util.List;

/**
 * @Description: 珍宝盒绘本数据榜
 */
public class JewelBoxBookDetailListviewAdapter extends BaseAdapter {

	public List<JewelBoxBookDetailListviewBean> list;
	private Context context;
	private JewelBoxBookDetailsHolder holder;

	private int flag = 0;

	public JewelBoxBookDetailListviewAdapter(
			List<JewelBoxBookDetailListviewBean> data, Context context) {
		this.list = data;
		this.context = context;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	/**
	 * Returns the position, not the bean.
	 */
	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new JewelBoxBookDetailsHolder();
			convertView = View.inflate(parent.getContext(),
					R.layout.fragment_jewelbox_bookdetails_items, null);
			holder.detailsUp = (RelativeLayout) convertView
					.findViewById(R.id.up);
			holder.detailsDiff = (ImageView) convertView
					.findViewById(R.id.details_diff);
			holder.detailsTitle = (TextView) convertView
					.findViewById(R.id.detailsTitle);
			holder.detailsAuthor = (TextView) convertView
					.findViewById(R.id.detailsAuthor);
			holder.detailsSchool = (TextView) convertView
					.findViewById(R.id.detailsSchool);
			holder.detailsShow = (ImageView) convertView
					.findViewById(R.id.detailsShow);
			holder.detailsDownload = (RelativeLayout) convertView
					.findViewById(R.id.detailsDownload);
			holder.detailsWatch = (RelativeLayout) convertView
					.findViewById(R.id.detailsWatch);
			holder.view_all = (LinearLayout) convertView
					.findViewById(R.id.view_all);
			convertView.setTag(holder);
		} else {
			holder = (JewelBoxBookDetailsHolder) convertView.getTag();
		}

		// Hidden on every bind, so a recycled row never shows it.
		holder.view_all.setVisibility(View.GONE);

		// Each of the first three positions gets its own colour for both the marker and the rank
		// text, and every later position shares details_diff_others. For example, position 2 shows
		// "3" in the third colour, and position 7 shows "8" in the others colour.
		if (position == 0) {
			holder.detailsDiff.setBackgroundResource(R.color.details_diff_first);
			holder.detailsTitle.setText(String.valueOf(position + 1));
			holder.detailsTitle.setTextColor(context.getResources().getColor(
					R.color.details_diff_first));
		} else if (position == 1) {
			holder.detailsDiff
					.setBackgroundResource(R.color.details_diff_second);
			holder.detailsTitle.setText(String.valueOf(position + 1));
			holder.detailsTitle.setTextColor(context.getResources().getColor(
					R.color.details_diff_second));
		} else if (position == 2) {
			holder.detailsDiff.setBackgroundResource(R.color.details_diff_third);
			holder.detailsTitle.setText(String.valueOf(position + 1));
			holder.detailsTitle.setTextColor(context.getResources().getColor(
					R.color.details_diff_third));
		} else {
			holder.detailsDiff
					.setBackgroundResource(R.color.details_diff_others);
			holder.detailsTitle.setText(String.valueOf(position + 1));
			holder.detailsTitle.setTextColor(context.getResources().getColor(
					R.color.details_diff_others));
		}
		// Odd positions use the second background and even positions the first, so the rows
		// alternate. For example, position 3 gives 3 % 2 = 1 and gets details_bg_second.
		if ((position % 2) > 0) {
			holder.detailsUp
					.setBackgroundResource(R.color.details_bg_second);
		} else {
			holder.detailsUp
					.setBackgroundResource(R.color.details_bg_first);
		}
		// With an empty list, a short toast is shown instead, and the row's author and school text
		// are left as they were.
		if (!list.isEmpty()) {
			// The author is the user's en_name only when the user exists and the name is
			// non-empty. A missing user, a null name or an empty name all fall back to the fixed
			// label.
			if ((list.get(position).getUser() != null) && (list.get(position).getUser().getEn_name() != null) && !list.get(position).getUser().getEn_name().isEmpty())
				holder.detailsAuthor.setText(list.get(position).getUser().getEn_name()
						.toString());
			else
				holder.detailsAuthor.setText("示例总部");
			// Only the school's name is checked, so getSchool() must return non-null or this line
			// throws. A null or empty name falls back to the fixed campus label.
			if ((list.get(position).getSchool().getName() != null) && !list.get(position).getSchool().getName().isEmpty())
				holder.detailsSchool.setText(list.get(position).getSchool()
						.getName().toString());
			else
				holder.detailsSchool.setText("总部校区");
		} else {
			ToastUtils.showShortToast("呀！没有找到相关信息~");
		}

		return convertView;
	}

}
