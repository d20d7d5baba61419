/*
 * Shows a pull-to-refresh grid of story items, all fetched with POST requests to the
 * url_jewelboxstory endpoint, and lets the user filter, page and play them. onCreateView wires the
 * views and schedules the first full load 500 ms later. Pulling the header reloads or fetches
 * newer items, and pulling the footer fetches older ones. The filter button opens
 * JewelBoxFilterActivity, whose result starts a filtered query. Every task replaces or extends the
 * shared list field and adapter.list in onPostExecute, and a tapped item hands that list and its
 * position to PlayerService's static fields before MusicPlayerActivity starts.
 */
package cn.galvetor.teacher.jewelbox.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class JewelBoxStoryStoryFragment extends Fragment implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {

	PullToRefreshView mPullToRefreshView;
	/**
	 * Items currently on screen. Tasks either swap this reference or grow it, and always copy it
	 * into adapter.list. onItemClick passes this same reference to PlayerService.mp3Infos.
	 */
	protected List<JewelBoxSongGridBean> list;
	MyGridView mGridView;
	private Handler mHandler;
	/**
	 * language, age and filter hold the last result from JewelBoxFilterActivity. A value of 0 for
	 * language or age means that criterion is left out of the request.
	 */
	private int language;
	private int age;
	private String filter;
	private TextView btnFilter;
	private JewelBoxChildAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jewelbox_left, container, false);
		LayoutInflater systemService = (LayoutInflater) getActivity().
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		list = new ArrayList<JewelBoxSongGridBean>();
		btnFilter=(TextView) view.findViewById(R.id.book_filter);
		btnFilter.setOnClickListener(this);
		mGridView = (MyGridView) view.findViewById(R.id.gridview);
		// The adapter is only attached to the grid by a load task that gets a non-null result, so
		// the grid stays empty until then.
		adapter = new JewelBoxChildAdapter(list, getActivity().getApplicationContext());
		// Colour 0 is fully transparent ARGB, which hides the default press highlight.
		mGridView.setSelector(new ColorDrawable(0));
		mGridView.setOnItemClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mHandler = new Handler();
		// The runnable runs on the main thread. Any exception thrown while starting the task is
		// printed instead of being rethrown.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				try {
					new JewelBoxBookFragmentTask().execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 500);
		return view;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			public void run() {
				// Only a non-empty list has a first item whose created_at can serve as the up
				// cursor, so an empty grid gets a full reload instead.
				if (list == null||list.isEmpty()) {
					new JewelBoxBookFragmentTask().execute();
				} else {
					new UpJewelBoxBookFragmentTask().execute();
				}
				// Completion is signalled as soon as the task starts, not when its data arrives.
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			public void run() {
				// The down cursor reads the last item, so nothing is requested until a first load
				// has filled the list.
				if (list==null||list.isEmpty()) {
					ToastUtils.showShortToast("下拉获取数据~");
				}else{
					new DownJewelBoxBookFragmentTask().execute();
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {

		// the tapped item is already playing: just reopen the player
		if (PlayerService.mp3Infos != null
				&& MusicPlayerActivity.isPlaying
				&& PlayerService.mp3Infos.get(PlayerService.current)
						.getVoice_url().equals(list.get(position).getVoice_url())) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), MusicPlayerActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtra("MSG", 4);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			// The player gets the fragment's own list reference. The in-place addAll in
			// DownJewelBoxBookFragmentTask is therefore also seen by PlayerService.
			PlayerService.mp3Infos = list;
			PlayerService.current = position;
			Intent intent = new Intent();
			intent.setClass(getActivity(), MusicPlayerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("MSG", 1); 
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 matches the request started in onClick. data is null when the filter screen
		// closes without setting a result, and then nothing changes.
		if(requestCode == 2&&data!=null){
			language=data.getIntExtra("language", 0);
			age=data.getIntExtra("age",0);
			filter=data.getStringExtra("hobby");
			new JewelBoxBookResultFragmentTask().execute();
		
		}
	}

	private class JewelBoxBookFragmentTask extends
			BaseTask<String, Void,  List<JewelBoxSongGridBean>> {

		@Override
		protected  List<JewelBoxSongGridBean>  doInBackground(String... params) {
			List<JewelBoxSongGridBean>  data;
			Map<String, String> data1 = new HashMap<String, String>();
			// With an empty parameter map the request is unfiltered. Element 0 of the reply is
			// compared with "1001" to decide success, and element 1 is parsed as the item list.
			String[] NetData = NetUtils.postRequest(getActivity().getApplicationContext(), R.string.url_jewelboxstory, data1);
			if ("1001".equals(NetData[0])) {
				data = JsonUtils.parseDataToList(NetData[1],
						JewelBoxSongGridBean.class);
				return data;

			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute( List<JewelBoxSongGridBean>  result) {
			super.onPostExecute(result);
			if (result != null) {
				// A null result leaves the previous items in place without notice. An empty list
				// still replaces them.
				adapter.list = result;
				list = result;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private class JewelBoxBookResultFragmentTask extends
			BaseTask<String, Void,  List<JewelBoxSongGridBean>> {

		@Override
		protected List<JewelBoxSongGridBean>  doInBackground(String... params) {
			List<JewelBoxSongGridBean>  data;
			Map<String, String> data1 = new HashMap<String, String>();
				// Each criterion is sent only when set. For example, language 2, age 0 and hobby
				// "x," send master_cat=2 and tag=x.
				if (language!=0) {
					data1.put("master_cat", String.valueOf(language));				
				}
				if (age!=0) {
					data1.put("slave_cat", String.valueOf(age));					
				}
				if (filter.length()!=0) {
					// drop the trailing separator of the tag list
					filter=filter.substring(0, filter.length()-1);
					data1.put("tag", filter);
				}
			String[] NetData = NetUtils.postRequest(getActivity().getApplicationContext(), R.string.url_jewelboxstory, data1);
			if ("1001".equals(NetData[0])) {
				data = JsonUtils.parseDataToList(NetData[1],
						JewelBoxSongGridBean.class);
				return data;
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute( List<JewelBoxSongGridBean>  result) {
			super.onPostExecute(result);
			// An empty or failed reply keeps the current grid and shows a toast saying no such
			// data exists.
			if (result != null&&!result.isEmpty()) {
				adapter.list = result;
				list = result;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(),"然而，并没有这种数据呢~~~", Toast.LENGTH_SHORT).show();
			}
		}
	}


	private class DownJewelBoxBookFragmentTask extends
			BaseTask<String, Void,  List<JewelBoxSongGridBean>> {

		@Override
		protected  List<JewelBoxSongGridBean>  doInBackground(String... params) {
			List<JewelBoxSongGridBean> data;
			Map<String, String> data1 = new HashMap<String, String>();
			// Paging works by timestamp. The created_at of the last shown item is sent as
			// refreshTime with type "down".
			data1.put("type", "down");
			data1.put("refreshTime", String.valueOf(list.get(list.size()-1).getCreated_at()));
			String[] NetData = NetUtils.postRequest(getActivity().getApplicationContext(), R.string.url_jewelboxstory, data1);
			if ("1001".equals(NetData[0])) {
				data = JsonUtils.parseDataToList(NetData[1],
						JewelBoxSongGridBean.class);
				return data;

			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute( List<JewelBoxSongGridBean>  result) {
			super.onPostExecute(result);
			if (result != null&&!result.isEmpty()) {
				// The new items are appended to the existing list object, so order is kept and any
				// player queue that holds this reference grows too.
				list.addAll(result);
				adapter.list = list;
				adapter.notifyDataSetChanged();
			} else {
				adapter.list = list;
				adapter.notifyDataSetChanged();
				// The task can finish after the fragment is detached, when getActivity returns
				// null. The toast is skipped in that case.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.loading_no_more), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	
	private class UpJewelBoxBookFragmentTask extends
			BaseTask<String, Void,  List<JewelBoxSongGridBean>> {

		@Override
		protected  List<JewelBoxSongGridBean>  doInBackground(String... params) {
			List<JewelBoxSongGridBean> data;
			Map<String, String> data1 = new HashMap<String, String>();
			// The created_at of the first shown item is sent with type "up" to ask for items newer
			// than the top of the grid.
			data1.put("type", "up");
			data1.put("refreshTime", String.valueOf(list.get(0).getCreated_at()));
			String[] NetData = NetUtils.postRequest(getActivity().getApplicationContext(), R.string.url_jewelboxstory, data1);
			if ("1001".equals(NetData[0])) {
				data = JsonUtils.parseDataToList(NetData[1],
						JewelBoxSongGridBean.class);
				return data;
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute( List<JewelBoxSongGridBean>  result) {
			super.onPostExecute(result);
			if (result != null&&!result.isEmpty()) {
				// Puts the newer items on top of the ones shown, in a new list, so the list that
				// PlayerService may hold keeps its order.
				list = new ArrayList<JewelBoxSongGridBean>(list);
				list.addAll(0, result);
				adapter.list = list;
				adapter.notifyDataSetChanged();
			} else {
				adapter.list = list;
				adapter.notifyDataSetChanged();
				Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.loading_already_new), Toast.LENGTH_SHORT).show();	
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.book_filter:
				Intent filterbook=new Intent(getActivity(),JewelBoxFilterActivity.class);
				// The same code 2 is also passed as the extra "requsetCode" for the filter screen
				// to read.
				filterbook.putExtra("requsetCode", 2);
				startActivityForResult(filterbook, 2);
			 	break;
		}
	}
}
