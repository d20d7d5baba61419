/*
 * Shows the user's collected songs in a pull-to-refresh list, filled by background tasks that post
 * to the collect URL and parse rows only when the status is "1001". onCreateView starts the first
 * load. Header and footer pulls fetch rows around the created_at of the first or last row, and a
 * confirmed long press sends a removal request for that row. The list field backs the adapter, and
 * tapping a row or play-all hands it to PlayerService as the queue, with a start position. Both
 * refresh handlers check that list holds rows first, because until the first load succeeds list is
 * null.
 */
package cn.galvetor.teacher.jewelbox.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.activity.MusicPlayerActivity;
import cn.galvetor.teacher.jewelbox.adapter.JewelBoxSongCollectAdapter;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxSongGridBean;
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
public class JewelBoxSongCollectFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Built in onCreateView while list is still null, and set on mListView only when the first
	 * load succeeds.
	 */
	private JewelBoxSongCollectAdapter adapter;
	/**
	 * The first load and a header refresh replace this object; removal and footer refresh change
	 * it in place.
	 */
	private List<JewelBoxSongGridBean> list;
	private ListView mListView;
	PullToRefreshView mPullToRefreshView;
	private TextView playAll;
	private TextView musicCounts;
	/**
	 * Row chosen by the last long press, read by the confirm dialog.
	 */
	private int index;
	private Context appContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jewelbox_collect, container,
				false);
		// Stored here because the initial load's doInBackground uses it instead of getActivity().
		appContext = getActivity().getApplicationContext();
		// 启动AsyncTask异步下载数据
		new JewelBoxSongCollectFragmentTask().execute();
		playAll = (TextView) view.findViewById(R.id.play_all);
		playAll.setText("播放全部");
		playAll.setOnClickListener(this);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view_collect);
		mListView = (ListView) view.findViewById(R.id.swipemenulistview_collect);
		musicCounts = (TextView) view.findViewById(R.id.collect_counts);
		mListView.setDividerHeight(0);
		mListView.setDivider(null);
		mListView.setSelector(R.color.transparent);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// Starts with a null list; the first successful load assigns adapter.list before any
		// notify.
		adapter = new JewelBoxSongCollectAdapter(list,
				getActivity().getApplicationContext());
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		return view;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After a 500 ms delay: fetch rows newer than the first one if rows exist, otherwise redo
		// the full load. The header is marked complete as soon as the task starts, not when it
		// finishes.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (list != null && !list.isEmpty()) {
					new UpJewelBoxSongCollectFragmentTask().execute();
				} else {
					// 启动AsyncTask异步下载数据
					new JewelBoxSongCollectFragmentTask().execute();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Same pattern as the header: page past the last row if rows exist; with no rows there is
		// nothing to page from, so only a toast is shown.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (list != null && !list.isEmpty()) {
					new DownJewelBoxSongCollectFragmentTask().execute();
				} else {
					ToastUtils.showShortToast("下拉获取数据~");
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// If the player is running and the current queue item has the same voice_url as the tapped
		// row, the player is reopened with MSG 4 and the queue is left unchanged. Position maps
		// straight to list because the ListView has no header rows.
		if (PlayerService.mp3Infos != null
				&& MusicPlayerActivity.isPlaying
				&& PlayerService.mp3Infos.get(PlayerService.current)
						.getVoice_url()
						.equals(list.get(position).getVoice_url())) {
			Intent intent = new Intent();
			// 跳转到播放界面
			intent.setClass(getActivity(), MusicPlayerActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtra("MSG", 4);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			// The queue is this same list object, so later removals or appends here also change
			// it; a header refresh with new rows moves this fragment to a new list and leaves the
			// service on the old one.
			PlayerService.mp3Infos = list;
			// 保存点击播放条目位置
			PlayerService.current = position;
			Intent intent = new Intent();
			// 跳转到播放界面
			intent.setClass(getActivity(), MusicPlayerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("MSG", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The dialog reads index when it runs; CollectRemoveTask takes its row when it is
		// created.
		index = position;
		// The dialog does nothing until the user presses a button.
		dialog();
		return true;
	}

	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("确认取消收藏吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new CollectRemoveTask().execute();
						// The toast is shown as soon as the task starts, whatever the request
						// later returns.
						ToastUtils.showShortToast(list.get(index).getTitle() + "已取消收藏"
								.toString());
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.play_all:
			PlayAll();
			break;
		}
	}

	/**
	 * Queues the whole current list from its first row, with the same MSG 1 start as a row tap.
	 */
	private void PlayAll() {
		PlayerService.mp3Infos = list;
		PlayerService.current = 0;
		Intent intent = new Intent();
		// 跳转到播放界面
		intent.setClass(getActivity(), MusicPlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("MSG", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private class CollectRemoveTask extends BaseTask<String, Void, String> {
		/**
		 * The row object is captured at creation, so list.remove(item) still hits the right row
		 * even if rows shift while the request runs.
		 */
		private final JewelBoxSongGridBean item = list.get(index);

		@Override
		protected String doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams
					.put("id", String.valueOf(item.getId()));
			netParams.put("type", "0");
			// Element 0 of the response is the status code; only that is used here.
			return NetUtils.postRequest(getActivity()
					.getApplicationContext(),
					R.string.url_jewelbox_is_collect, netParams)[0];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The row is removed only when the request returned the success code.
			if ("1001".equals(result)) {
				list.remove(item);
				adapter.list = list;
				adapter.notifyDataSetChanged();
				musicCounts.setText(String.valueOf(list.size()) + "首");
			}
		}
	}

	private class DownJewelBoxSongCollectFragmentTask extends
			BaseTask<String, Void, List<JewelBoxSongGridBean>> {
		@Override
		protected List<JewelBoxSongGridBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			// Pages from the created_at of the last row, and the new rows are appended after it.
			// This runs only when list is non-empty, as checked in onFooterRefresh.
			netParams.put("refreshTime",
					String.valueOf(list.get(list.size() - 1).getCreated_at()));
			netParams.put("type", "down");
			String[] result = NetUtils.postRequest(getActivity()
					.getApplicationContext(),
					R.string.url_jewelboxcollect, netParams);
			if ("1001".equals(result[0])) {
				return JsonUtils.parseDataToList(result[1],
						JewelBoxSongGridBean.class);
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<JewelBoxSongGridBean> result) {
			super.onPostExecute(result);
			// A failed request and an empty page are handled the same way: the count is refreshed
			// and the "no more" toast is shown.
			if (result != null && !result.isEmpty()) {
				list.addAll(result);
				adapter.list = list;
				adapter.notifyDataSetChanged();
				musicCounts.setText(String.valueOf(String.valueOf(list.size()) + "首"));
			} else {
				adapter.list = list;
				adapter.notifyDataSetChanged();
				musicCounts.setText(String.valueOf(String.valueOf(list.size()) + "首"));
				// The task may finish after the fragment has left its activity, so the toast is
				// skipped then.
				if (getActivity() != null) {
					Toast.makeText(
							getActivity(),
							getActivity().getApplicationContext().getResources()
									.getString(R.string.loading_no_more),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private class JewelBoxSongCollectFragmentTask extends
			BaseTask<String, Void, List<JewelBoxSongGridBean>> {
		@Override
		protected List<JewelBoxSongGridBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			String[] result = NetUtils.postRequest(appContext,
					R.string.url_jewelboxcollect, netParams);
			if ("1001".equals(result[0])) {
				return JsonUtils.parseDataToList(result[1],
						JewelBoxSongGridBean.class);
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<JewelBoxSongGridBean> result) {
			super.onPostExecute(result);
			// Only a successful first load replaces list and attaches the adapter. On failure the
			// count shows 0 and list keeps its old value, which may be null.
			if (result != null) {
				adapter.list = result;
				list = result;
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				musicCounts.setText(String.valueOf(String.valueOf(result.size()) + "首"));
			} else {
				musicCounts.setText("0首");
			}
		}
	}

	private class UpJewelBoxSongCollectFragmentTask extends
			BaseTask<String, Void, List<JewelBoxSongGridBean>> {
		@Override
		protected List<JewelBoxSongGridBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			// Uses the created_at of the first row as the boundary; new rows are put in front of
			// it.
			netParams.put("refreshTime",
					String.valueOf(list.get(0).getCreated_at()));
			netParams.put("type", "up");
			String[] result = NetUtils.postRequest(getActivity()
					.getApplicationContext(),
					R.string.url_jewelboxcollect, netParams);
			if ("1001".equals(result[0])) {
				return JsonUtils.parseDataToList(result[1],
						JewelBoxSongGridBean.class);
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<JewelBoxSongGridBean> result) {
			super.onPostExecute(result);
			if (result != null && !result.isEmpty()) {
				// The returned rows are put in front of the existing rows, in a new list as the
				// songs grid does.
				list = new ArrayList<JewelBoxSongGridBean>(list);
				list.addAll(0, result);
				adapter.list = list;
				adapter.notifyDataSetChanged();
				musicCounts.setText(String.valueOf(String.valueOf(list.size()) + "首"));
			} else {
				// Nothing new came back, so the current list is redrawn and the "already newest"
				// toast is shown.
				adapter.list = list;
				adapter.notifyDataSetChanged();
				musicCounts.setText(String.valueOf(String.valueOf(list.size()) + "首"));
				Toast.makeText(
						getActivity(),
						getActivity().getApplicationContext().getResources()
								.getString(R.string.loading_already_new),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
