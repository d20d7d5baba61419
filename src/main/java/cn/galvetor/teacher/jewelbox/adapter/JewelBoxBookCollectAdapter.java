/*
 * Binds collected picture books into list rows that show a one-based index, the title and the
 * author. It reads list by position and sends no requests. Rows reuse a holder stored as the view
 * tag, and the shared holder field points at whichever row was bound last.
 */
package cn.galvetor.teacher.jewelbox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxBookGridBean;
import cn.galvetor.teacher.jewelbox.holder.JewelBoxSwipeHolder;

import java.util.List;

/**
 * @Description: 珍宝盒绘本收藏
 */
public class JewelBoxBookCollectAdapter extends BaseAdapter {

	public List<JewelBoxBookGridBean> list;
	private Context context;
	private JewelBoxSwipeHolder holder;

	private int flagDownload = 0;

	public JewelBoxBookCollectAdapter(List<JewelBoxBookGridBean> data,
			Context context) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new JewelBoxSwipeHolder();
			convertView = View.inflate(parent.getContext(),
					R.layout.fragment_jewelbox_collect_items, null);
			holder.jewel_collect_is_download = (ImageView) convertView
					.findViewById(R.id.jewel_collect_is_download);
			holder.jewel_collect_position = (TextView) convertView
					.findViewById(R.id.jewel_collect_position);
			holder.jewel_collect_musicname = (TextView) convertView
					.findViewById(R.id.jewel_collect_musicname);
			holder.jewel_collect_musicauthor = (TextView) convertView
					.findViewById(R.id.jewel_collect_musicauthor);
			convertView.setTag(holder);
		} else {
			holder = (JewelBoxSwipeHolder) convertView.getTag();
		}

		// Position 0 is shown as 1, so the numbering starts at one.
		holder.jewel_collect_position.setText(String.valueOf(position + 1));
		// A null title or author throws on toString here, because no fallback text is set for
		// either field.
		holder.jewel_collect_musicname.setText(list.get(position).getTitle()
				.toString());
		holder.jewel_collect_musicauthor.setText(list.get(position).getAuthor()
				.toString());

		return convertView;
	}
}
