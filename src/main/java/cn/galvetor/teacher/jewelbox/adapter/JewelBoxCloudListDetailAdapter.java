/*
 * Binds topic replies into list rows that show the user's avatar, the content, the user's en_name
 * and a creation time. Each field has a fallback: a placeholder for a missing avatar, and empty
 * text for missing content, name or time. Avatars load through the Volley ImageLoader, and each
 * row's pending request is cancelled before its new data is bound.
 */
package cn.galvetor.teacher.jewelbox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxCloudListDetailBean;
import cn.galvetor.teacher.jewelbox.holder.JewelBoxCloudListHolder;
import cn.galvetor.teacher.jewelbox.tool.BitmapCache;
import cn.galvetor.teacher.utils.DateTimeUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import java.util.Date;
import java.util.List;

public class JewelBoxCloudListDetailAdapter extends BaseAdapter {

	public List<JewelBoxCloudListDetailBean> list;
	private Context context;
	/**
	 * Reassigned on each getView call to the holder of the row being bound.
	 */
	private JewelBoxCloudListHolder holder;

	private RequestQueue mQueue;
	private ImageLoader mImageLoader;

	public JewelBoxCloudListDetailAdapter(List<JewelBoxCloudListDetailBean> data,
			Context context) {
		this.list = data;
		this.context = context;
		// The jewel box adapters' one shared Volley queue, and an image loader per adapter
		// instance.
		mQueue = BitmapCache.queue(context);
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated once, and its child views are cached in a holder stored as the
		// view tag. A recycled row reuses that holder.
		if (convertView == null) {
			holder = new JewelBoxCloudListHolder();
			convertView = View.inflate(parent.getContext(),
					R.layout.fragment_jewelbox_cloud_list_items, null);
			holder.userAvator = (ImageView) convertView
					.findViewById(R.id.cloud_list_image);
			holder.content = (TextView) convertView.findViewById(R.id.cloud_list_content);
			holder.userName = (TextView) convertView
					.findViewById(R.id.cloud_list_en_name);
			holder.createdAt = (TextView) convertView
					.findViewById(R.id.cloud_list_created_at);
			convertView.setTag(holder);
		} else {
			holder = (JewelBoxCloudListHolder) convertView.getTag();
		}
		// 头像
		Object previous = holder.userAvator.getTag();
		// The cancel comes before either branch because otherwise a recycled row whose new user
		// has no avatar could still receive the previous user's image when that request finishes.
		if (previous instanceof ImageLoader.ImageContainer)
			((ImageLoader.ImageContainer) previous).cancelRequest();
		// getUser() must not return null here, because only the avatar URL is checked.
		if(list.get(position).getUser().getAvator()!=null){
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(
				holder.userAvator, R.drawable.jewelbox_wait,
				R.drawable.jewelbox_wait);
		String url = list.get(position).getUser().getAvator();
		holder.userAvator.setTag(mImageLoader.get(url, listener));
		}else{
			// Clearing the drawable removes any image left from an earlier bind, so the
			// placeholder background shows through.
			holder.userAvator.setImageDrawable(null);
			holder.userAvator.setBackgroundResource(R.drawable.jewelbox_wait);
		}
		// 内容
		if(list.get(position).getContent()!=null)
		holder.content.setText(list.get(position).getContent().toString());
		else
			holder.content.setText("");
		// The name falls back to empty text, and so does the time below. created_at is in seconds,
		// and zero means no time. Multiplying by 1000L in long arithmetic gives the milliseconds
		// that Date expects. For example, 1,000,000,000 seconds becomes 1,000,000,000,000
		// milliseconds, which is past the int range.
		if(list.get(position).getUser().getEn_name()!=null)
		holder.userName.setText(list.get(position).getUser().getEn_name().toString());
		else
			holder.userName.setText("");
		// 时间
		if(list.get(position).getCreated_at()!=0)
		holder.createdAt.setText(DateTimeUtil.friendly_time(
				new Date(list.get(position).getCreated_at() * 1000L)).toString());
		else
			holder.createdAt.setText("");
		return convertView;
	}
}
