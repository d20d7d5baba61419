/*
 * Shows a pull-to-refresh grid of song items fetched from one server endpoint, and starts the
 * music player when an item is tapped. Every request runs in a background task that posts to
 * R.string.url_jewelboxchild and accepts the reply only when its first element is "1001". The
 * tasks differ in the parameters they send and in how they merge the parsed items into the shared
 * list field, which the adapter reads and, after a tap, PlayerService too. A first load runs 500
 * ms after the view is created; pulling the header or footer fetches items newer or older than
 * those shown, and the filter screen's result triggers a filtered reload that replaces the list.
 */
package cn.galvetor.teacher.jewelbox.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxFilterActivity;
import cn.galvetor.teacher.jewelbox.activity.MusicPlayerActivity;
import cn.galvetor.teacher.jewelbox.adapter.JewelBoxChildAdapter;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxSongGridBean;
import cn.galvetor.teacher.jewelbox.tool.MyGridView;
import cn.galvetor.teacher.jewelbox.tool.PlayerService;
import cn.galvetor.teacher.jewelbox.tool.PullToRefreshView;
import cn.galvetor.teacher.jewelbox.tool.PullToRefreshView.OnFooterRefreshListener;
import cn.galvetor.teacher.jewelbox.tool.PullToRefreshView.OnHeaderRefreshListener;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这个界面是Fragment
 * 
 */
@SuppressLint("NewApi")
public class JewelBoxSongChildFragment extends Fragment implements
		OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener,
		OnItemClickListener {
	PullToRefreshView mPullToRefreshView;
	private Handler handler;
	/**
	 * Filter choices returned by JewelBoxFilterActivity; 0 for language or age, or an empty filter
	 * string, means that criterion is left out of the filtered request.
	 */
	private int language;
	private int age;
	private String filter;
	private JewelBoxChildAdapter adapter;
	/**
	 * Items currently shown; adapter.list is pointed at it after each load, and onItemClick hands
	 * it to PlayerService.mp3Infos, so the player's playlist can be this same object.
	 */
	private List<JewelBoxSongGridBean>list;
	// 网格控件

	MyGridView mGridView;
	private TextView btnFilter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jewelbox_left, container,
				false);

		final LayoutInflater flater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mPullToRefreshView=(PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		list=new ArrayList<JewelBoxSongGridBean>();
		mGridView = (MyGridView) view.findViewById(R.id.gridview);
		// The adapter is attached to the grid only once a full or filtered load succeeds, so the
		// grid stays empty until then.
		adapter = new JewelBoxChildAdapter(list, getActivity()
				.getApplicationContext());
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setOnItemClickListener(this);
		btnFilter = (TextView) view.findViewById(R.id.book_filter);
		btnFilter.setOnClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener( this );
		mPullToRefreshView.setOnFooterRefreshListener( this );
		handler = new Handler();
		// Delays the first load by 500 ms; the Handler is created here on the UI thread, so the
		// task is started from that thread.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					new JewelBoxSongChildFragmentTask().execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, 500);
		return view;
	}
	//上拉刷新新的数据
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// With items on screen only newer ones are requested; with none there is no
					// first item to take a time from, so a full load runs instead.
					if (list!=null&&!list.isEmpty()) {
						new UpJewelBoxSongChildFragmentTask().execute();
					}else{
						new JewelBoxSongChildFragmentTask().execute();
					}
					// Called right after the task is started, not when it finishes, so the header
					// closes before the data arrives.
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}, 500);
		}
		//下拉刷新旧的数据
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Older items need the last shown item's time, so with an empty list only a
					// toast is shown.
					if (list!=null&&!list.isEmpty()) {
						new DownJewelBoxSongChildFragmentTask().execute();
					}else{
						ToastUtils.showShortToast("下拉获取数据~");
					}
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}, 500);
		}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// 如果mp3Infos不为空，说明已经加载过了， 并且如果选择的音乐正好是正在播放的音乐
		if (PlayerService.mp3Infos != null && MusicPlayerActivity.isPlaying&&
				PlayerService.mp3Infos.get(PlayerService.current).getVoice_url()
				.equals(list.get(position).getVoice_url())) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), MusicPlayerActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtra("MSG", 4);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			// Otherwise this grid's list becomes the playlist and the tapped position its index,
			// and the player opens with MSG 1.
			PlayerService.mp3Infos =list;
			// 设置当前播放列表索引值
			PlayerService.current = position;
			Intent intent = new Intent();
			intent.setClass(getActivity(), MusicPlayerActivity.class);
			// 传数据
			Bundle bundle = new Bundle();
			bundle.putInt("MSG", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the one used by onClick; if the filter screen returns no data,
		// the list stays as it is.
		if (requestCode == 1 && data != null) {
			language = data.getIntExtra("language",0);
			age = data.getIntExtra("age",0);
			filter = data.getStringExtra("hobby");
			new JewelBoxBookResultFragmentTask().execute();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.book_filter:
			Intent intent = new Intent(getActivity(), JewelBoxFilterActivity.class);
			intent.putExtra("requsetCode",1);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	private class JewelBoxSongChildFragmentTask extends
			BaseTask<String, Void, List<JewelBoxSongGridBean>> {

		@Override
		protected List<JewelBoxSongGridBean> doInBackground(String... params) {
			List<JewelBoxSongGridBean> form = null;
			// An empty parameter map asks for the unfiltered list.
			Map<String, String> map = new HashMap<String, String>();
			String[] result = NetUtils.postRequest(getActivity()
					.getApplicationContext(), R.string.url_jewelboxchild, map);
			// result[0] holds the status code checked against "1001" and result[1] the JSON to
			// parse; any other code yields null, which onPostExecute ignores.
			if ("1001".equals(result[0])) {
				// 解析数据实体

				form = JsonUtils
						.parseDataToList(result[1], JewelBoxSongGridBean.class);

				return form;
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<JewelBoxSongGridBean> result) {
			super.onPostExecute(result);
			if (result != null) {

				// The parsed list replaces the old one outright, both in the adapter and in the
				// field that the refresh tasks read their times from.
				adapter.list = result;
				list=result;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			}
		}
	}
	// 下载新的数据

	private class UpJewelBoxSongChildFragmentTask extends
			BaseTask<String, Void, List<JewelBoxSongGridBean>> {
		@Override
		protected List<JewelBoxSongGridBean> doInBackground(String... params) {
			List<JewelBoxSongGridBean> list = null;
			Map<String, String> map = new HashMap<String, String>();
			// Sends the first shown item's creation time with type up, so the reply holds items
			// newer than the top of the grid.
			map.put("refreshTime", String.valueOf(JewelBoxSongChildFragment.this.list.get(0).getCreated_at()));
			map.put("type", "up");
			String[] result = NetUtils.postRequest(getActivity()
					.getApplicationContext(), R.string.url_jewelboxchild, map);
			if ("1001".equals(result[0])) {
				list = JsonUtils.parseDataToList(result[1],
						JewelBoxSongGridBean.class);

				return list;
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<JewelBoxSongGridBean> result) {
			super.onPostExecute(result);

			if(result!=null&&!result.isEmpty())
			{
				// Puts the newer items on top of the ones shown, in a new list, so the list that
				// PlayerService may hold keeps its order. An empty or failed response keeps the
				// current list.
				list = new ArrayList<JewelBoxSongGridBean>(list);
				list.addAll(0, result);
				adapter.list=JewelBoxSongChildFragment.this.list;
				adapter.notifyDataSetChanged();
			}else{
				// An empty or failed reply leaves the list as it was and tells the user the newest
				// items are already shown.
				adapter.list=JewelBoxSongChildFragment.this.list;
				adapter.notifyDataSetChanged();
				Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.loading_already_new), Toast.LENGTH_SHORT).show();
			}

		}
	}
	//下载旧的数据

	private class DownJewelBoxSongChildFragmentTask extends
			BaseTask<String, Void, List<JewelBoxSongGridBean>> {
		@Override
		protected List<JewelBoxSongGridBean> doInBackground(String... params) {
			List<JewelBoxSongGridBean> list = null;
			Map<String, String> map = new HashMap<String, String>();

			// Takes the last shown item's creation time with type down to page older items; the
			// caller has already checked that the list is non-empty.
			map.put("refreshTime", String.valueOf(JewelBoxSongChildFragment.this.list.get(JewelBoxSongChildFragment.this.list.size()-1).getCreated_at()));
			map.put("type", "down");
			String[] result = NetUtils.postRequest(getActivity()
					.getApplicationContext(), R.string.url_jewelboxchild, map);
			if ("1001".equals(result[0])) {
				list = JsonUtils.parseDataToList(result[1],
						JewelBoxSongGridBean.class);

				return list;
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<JewelBoxSongGridBean> result) {
			super.onPostExecute(result);

			if(result!=null&&!result.isEmpty())
			{
				// Older items are appended at the end, in the order the server returns them, to
				// the same list object that PlayerService may hold.
				list.addAll(result);
				adapter.list=list;
				adapter.notifyDataSetChanged();
			}else{
				adapter.list=list;
				adapter.notifyDataSetChanged();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.loading_no_more), Toast.LENGTH_SHORT).show();
				}
			}

		}
	}
	//筛选方法
	private class JewelBoxBookResultFragmentTask extends
	BaseTask<String, Void, List<JewelBoxSongGridBean>> {

@Override
protected List<JewelBoxSongGridBean> doInBackground(String... params) {
	List<JewelBoxSongGridBean> form = null;
	Map<String, String> map = new HashMap<String, String>();
	// Each category goes into the request only when set, so a filter with both at 0 and an empty
	// hobby sends an empty map, like the first load.
	if(language != 0){    //如果language不为0就将它传过去
		map.put("master_cat", String.valueOf(language));
	}
	if(age != 0){   //如果age不为0就将它传过去
	map.put("slave_cat", String.valueOf(age));
	}
	// A non-empty hobby string is sent as tag with its final character dropped, for example a
	// six-character string goes out as its first five; the trimmed value is stored back into
	// filter.
	if (filter.length() != 0) {
		filter = filter.substring(0, filter.length() - 1);
		map.put("tag", filter);
	}
	String[] result = NetUtils.postRequest(getActivity()
			.getApplicationContext(), R.string.url_jewelboxchild, map);
	if ("1001".equals(result[0])) {
		// 解析数据实体

		form = JsonUtils
				.parseDataToList(result[1], JewelBoxSongGridBean.class);

		return form;
	}
	return null;
}

@Override
protected void onPostExecute(List<JewelBoxSongGridBean> result) {
	super.onPostExecute(result);
	// Unlike the first load, an empty filtered result keeps the current list and only shows a
	// toast.
	if (result != null && !result.isEmpty()) {

		 adapter.list = result;
		 list=result;
		 mGridView.setAdapter(adapter);
		 adapter.notifyDataSetChanged();
	} else {

		Toast.makeText(getActivity(),
				"然而，并没有这种数据呢~~~", Toast.LENGTH_SHORT)
				.show();
	}
}
}	
}
