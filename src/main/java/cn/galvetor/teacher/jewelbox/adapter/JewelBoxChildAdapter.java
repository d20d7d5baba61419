/*
 * Binds song items into grid cells in the same way as the picture-book grid, showing a cover, a
 * title, a view count and a collect toggle. getView fills a cell through the shared holder field
 * and loads the cover through the Volley ImageLoader. It also wires a click listener that flips
 * the item's haveCollect flag and starts a collect or uncollect task. The row id is read on the
 * click and passed to the task as its execute argument, so the tasks never read the adapter's
 * list. Both tasks post to url_jewelbox_is_collect, using type 1 to collect and type 0 to remove.
 */
package cn.galvetor.teacher.jewelbox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxSongGridBean;
import cn.galvetor.teacher.jewelbox.holder.JewelBoxGridHolder;
import cn.galvetor.teacher.jewelbox.tool.BitmapCache;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.NetUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JewelBoxChildAdapter extends BaseAdapter {

	/**
	 * Rows are read by position. The collect tasks are given the row id at click time.
	 */
	public List<JewelBoxSongGridBean> list;
	private Context context;
	/**
	 * Reassigned on each getView call to the holder of the cell being bound.
	 */
	private JewelBoxGridHolder holder;

	private RequestQueue mQueue;
	private ImageLoader mImageLoader;

	// 最近点击收藏的条目位置
	private int mPosition;

	public JewelBoxChildAdapter(List<JewelBoxSongGridBean> data, Context context) {
		this.list = data;
		this.context = context;
		// The jewel box adapters' one shared Volley queue. Covers are cached through BitmapCache.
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
		// A new cell is inflated once, and its child views are cached in a holder stored as the
		// view tag. A recycled cell reuses that holder.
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
			convertView.setTag(holder);
		} else {
			holder = (JewelBoxGridHolder) convertView.getTag();
		}

		// 封面
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(
				holder.jewelbox_gridview_items_bg, R.drawable.jewelbox_wait,
				R.drawable.jewelbox_wait);
		String url = list.get(position).getPic();
		// The pending cover request of a recycled view is cancelled, so the previous row's image
		// cannot arrive after this row is bound.
		Object previous = holder.jewelbox_gridview_items_bg.getTag();
		if (previous instanceof ImageLoader.ImageContainer)
			((ImageLoader.ImageContainer) previous).cancelRequest();
		// The new container becomes the tag for the next bind to cancel. The same placeholder is
		// shown while loading and on error.
		holder.jewelbox_gridview_items_bg.setTag(mImageLoader.get(url, listener));
		// 说明文字
		holder.title.setText(list.get(position).getTitle().toString());
		// 浏览量
		holder.views.setText(String.valueOf(list.get(position).getViews()));
		// An alpha of 100 out of 255 gives the count's background about 39 percent opacity.
		holder.views.getBackground().setAlpha(100);

		// A value of 1 shows the collected icon, and any other value shows the not-collected one.
		if (list.get(position).getHaveCollect() == 1)
			holder.haveCollect.setBackgroundResource(R.drawable.slave_true);
		else
			holder.haveCollect.setBackgroundResource(R.drawable.slave_flase);

		// The listener is replaced on each bind and captures the final position, so a tap acts on
		// the row last bound to this cell.
		holder.haveCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.haveCollect:
					// The collect tasks receive this row's id at click time.
					mPosition = position;
					// The id is read here on the click thread and handed to execute, so
					// doInBackground receives it as params[0].
					String id = String.valueOf(list.get(position).getId());
					// The flag and the toast change immediately, without waiting for the request.
					if (list.get(position).getHaveCollect() == 1) {
						new RemoveCollectTask().execute(id);
						notifyDataSetChanged();
						list.get(position).setHaveCollect(0);
						Toast.makeText(context, "已取消收藏", Toast.LENGTH_SHORT)
								.show();
					} else {
						new IsCollectTask().execute(id);
						notifyDataSetChanged();
						list.get(position).setHaveCollect(1);
						Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT)
						.show();
					}
					break;
				}
			}

		});
		return convertView;
	}

	/**
	 * 收藏
	 */
	private class IsCollectTask extends BaseTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Map<String, String> mapParams = new HashMap<String, String>();
			// params[0] is the id passed to execute, so each task must be started with exactly
			// that one argument.
			mapParams.put("id", params[0]);
			mapParams.put("type", "1");

			// The task's result is the first element of the array that NetUtils.postRequest
			// returns.
			return NetUtils.postRequest(context, R.string.url_jewelbox_is_collect,
					mapParams)[0];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * 取消收藏
	 */
	private class RemoveCollectTask extends BaseTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Map<String, String> mapParams = new HashMap<String, String>();
			// This is the same request as in IsCollectTask, with type 0 to remove the collection.
			mapParams.put("id", params[0]);
			mapParams.put("type", "0");

			return NetUtils.postRequest(context, R.string.url_jewelbox_is_collect,
					mapParams)[0];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}

}
