/*
 * Binds topic items into grid cells that reuse the picture-book cell layout, showing a cover, a
 * title and a view count. On every bind, the flag icon is made visible and the collect icon is
 * hidden. No click listener is attached, so this grid sends no requests. Covers load through a
 * Volley ImageLoader, and each view's pending request is cancelled before a new one is issued.
 */
package cn.galvetor.teacher.jewelbox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxCloudListGridBean;
import cn.galvetor.teacher.jewelbox.holder.JewelBoxGridHolder;
import cn.galvetor.teacher.jewelbox.tool.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

/**
 * @Description: 珍宝盒话题
 */
public class JewelBoxCloudListAdapter extends BaseAdapter {

	public List<JewelBoxCloudListGridBean> list;
	private Context context;
	/**
	 * Reassigned on each getView call to the holder of the cell being bound.
	 */
	private JewelBoxGridHolder holder;

	private RequestQueue mQueue;
	private ImageLoader mImageLoader;

	public JewelBoxCloudListAdapter(List<JewelBoxCloudListGridBean> data,
			Context context) {
		this.list = data;
		this.context = context;
		// The jewel box adapters' one shared Volley queue, and an image loader per adapter
		// instance, with covers cached through BitmapCache.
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
		if (convertView == null) {
			holder = new JewelBoxGridHolder();
			convertView = View.inflate(parent.getContext(),
					R.layout.fragment_jewelbox_left_items, null);
			holder.jewelbox_gridview_items_bg = (ImageView) convertView
					.findViewById(R.id.jewelbox_gridview_items_bg);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.haveCollect = (ImageView) convertView
					.findViewById(R.id.haveCollect);
			holder.views = (TextView) convertView.findViewById(R.id.views);
			// The flag view is looked up here, in addition to the fields the other grid adapters
			// bind.
			holder.flag = (ImageView) convertView
					.findViewById(R.id.jewelbox_flag);
			convertView.setTag(holder);
		} else {
			holder = (JewelBoxGridHolder) convertView.getTag();
		}

		// Forced visible on every bind, whatever the layout's default is.
		holder.flag.setVisibility(View.VISIBLE);
		// 封面
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(
				holder.jewelbox_gridview_items_bg, R.drawable.jewelbox_wait,
				R.drawable.jewelbox_wait);
		String url = list.get(position).getPic();
		// Cancels the recycled view's pending cover request, so an older image cannot replace this
		// row's cover.
		Object previous = holder.jewelbox_gridview_items_bg.getTag();
		if (previous instanceof ImageLoader.ImageContainer)
			((ImageLoader.ImageContainer) previous).cancelRequest();
		// The new container becomes the tag. The placeholder is shown while loading and on error.
		holder.jewelbox_gridview_items_bg.setTag(mImageLoader.get(url, listener));
		// 说明文字
		holder.title.setText(list.get(position).getTitle().toString());
		// 浏览量
		holder.views.setText(String.valueOf(list.get(position).getViews()));
		// An alpha of 100 out of 255 gives the count's background about 39 percent opacity.
		holder.views.getBackground().setAlpha(100);
		// 是否收藏
		holder.haveCollect.setVisibility(View.GONE);
		return convertView;
	}
}
