/*
 * Shows the user's collected items as a pull-to-refresh list, loads them from the server and hands
 * them to the music player. onCreateView starts the first load, whose result becomes the shared
 * `list` field and the adapter's list, and the count label shows its size followed by "首". A
 * header pull fetches items keyed on the first item's created_at, or reloads fully when nothing is
 * loaded; a footer pull fetches items keyed on the last item's created_at. Tapping an item or
 * "play all" puts `list` into PlayerService's static mp3Infos and current, then opens
 * MusicPlayerActivity. A long press asks for confirmation and then sends a removal request.
 */
package cn.galvetor.teacher.jewelbox.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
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
public class JewelBoxStoryCollectFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private TextView playAll;
	private TextView musicCounts; // 收藏个数
	/**
	 * Read by every task and click handler. It is null until the first successful load, is
	 * appended to in place by the footer load, and is replaced by a new list on a header refresh.
	 */
	protected List<JewelBoxSongGridBean> list;
	PullToRefreshView mPullToRefreshView;
	private JewelBoxSongCollectAdapter adapter;
	private ListView mListView;
	/**
	 * Position of the most recently long-pressed row, read by the confirmation dialog.
	 */
	private int index;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The load task is started before the views below are looked up. Its onPostExecute uses
		// mListView, adapter and musicCounts, so all three must be assigned in this method.
		View view = inflater.inflate(R.layout.fragment_jewelbox_collect, container, false);
		// 数据
		new JewelBoxStoryCollectFragmentTask().execute();
		// 播放全部
		playAll = (TextView) view.findViewById(R.id.play_all);
		playAll.setText("播放全部");

		playAll.setOnClickListener(this);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view_collect);
		// 音乐个数
		musicCounts = (TextView) view.findViewById(R.id.collect_counts);

		// 3.获取ListView
		mListView = (ListView) view.findViewById(R.id.swipemenulistview_collect);
		mListView.setDividerHeight(0);// 隐藏listview每一个item默认的分隔线
		mListView.setDivider(null);
		mListView.setSelector(R.color.transparent);
		mListView.setOnItemClickListener(this);//收藏界面点击事件
		mListView.setOnItemLongClickListener(this); // 长按事件

		// 4.创建适配器
		adapter = new JewelBoxSongCollectAdapter(list, getActivity().getApplicationContext());

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		return view;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After the 500 ms delay the refresh indicator is cleared right after the task is started,
		// not when the task finishes.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The refresh task needs list.get(0), so an empty or missing list falls back to a
				// full load.
				if (list == null || list.isEmpty()) {
					new JewelBoxStoryCollectFragmentTask().execute();
				} else {
					new UpJewelBoxStoryCollectFragmentTask().execute();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The footer task reads the last item, so with nothing loaded it only asks the
				// user to pull down.
				if (list == null || list.isEmpty()) {
					ToastUtils.showShortToast("下拉获取数据~");
				} else {
					new DownJewelBoxStoryCollectFragmentTask().execute();
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// If the player is playing the track whose voice_url matches the tapped row, the player is
		// only reopened with MSG 4 and the playlist is left alone. Any other tap replaces the
		// playlist and starts at the tapped position with MSG 1.
		if ((PlayerService.mp3Infos != null) && (MusicPlayerActivity.isPlaying) && (PlayerService.mp3Infos.get(PlayerService.current).getVoice_url().equals(list.get(position).getVoice_url()))) {		
			Intent i = new Intent();
			i.setClass(getActivity(), MusicPlayerActivity.class);
			Bundle b = new Bundle();
			i.putExtra("MSG", 4);
			i.putExtras(b);
			startActivity(i);		
			
		}else{
			// mp3Infos refers to this same list object. Items appended by a footer load therefore
			// appear there too, but a header refresh builds a new list that the player does not
			// see.
			PlayerService.mp3Infos= list;
			PlayerService.current=position;

			Intent i = new Intent();
			i.setClass(getActivity(), MusicPlayerActivity.class);
			Bundle b = new Bundle();
			b.putInt("MSG", 1);// 点击列表事件
			i.putExtras(b);
			startActivity(i);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		// The position is kept in a field because the dialog reads it later; CollectRemoveTask
		// takes its row when it is created.
		index = position;
		dialog();// 长按取消收藏
		return true;
	}

	// /*** 取消收藏 ***/
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("确认取消收藏吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The task is created, and so captures its item, only when the user confirms. The
				// toast shows the title at once, before the server has answered.
				new CollectRemoveTask().execute();
				// 提示
				ToastUtils.showShortToast(new StringBuilder(String.valueOf(list.get(index).getTitle())).append("已取消收藏").toString()
						.toString());
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	// /*** 取消收藏请求 ***/
	private class CollectRemoveTask extends BaseTask<String, Void, String> {
		/**
		 * onPostExecute removes this object rather than a position, so the right entry goes even
		 * if rows were prepended in the meantime.
		 */
		private final JewelBoxSongGridBean item = list.get(index);

		@Override
		protected String doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("id", String.valueOf(item.getId()));
			netParams.put("type", "0");
			// postRequest returns a String array whose element 0 is the status checked in
			// onPostExecute.
			return NetUtils.postRequest(getActivity().getApplicationContext(), R.string.url_jewelbox_is_collect,
					netParams)[0];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The local entry is dropped only when the request returned status 1001.
			if ("1001".equals(result)) {
				list.remove(item);
				adapter.list = list;
				adapter.notifyDataSetChanged();
				// For example, with 5 items loaded, removing one shows "4首".
				musicCounts.setText(new StringBuilder(String.valueOf(list.size())).append("首").toString());
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_all:
			// 播放全部
			PlayAll();
			break;
		}
	}

	/**
	 * Plays the whole loaded list from index 0 and uses the same MSG 1 as an ordinary row tap.
	 */
	private void PlayAll() {
		PlayerService.mp3Infos = list;
		PlayerService.current = 0;

		Intent i = new Intent();
		i.setClass(getActivity(), MusicPlayerActivity.class);
		Bundle b = new Bundle();
		b.putInt("MSG", 1);// 点击列表事件
		i.putExtras(b);
		startActivity(i);
	}

	// /****** 获取数据 ******/
	private class JewelBoxStoryCollectFragmentTask extends BaseTask<String, Void, List<JewelBoxSongGridBean>> {
		@Override
		protected List<JewelBoxSongGridBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			String[] feedback = NetUtils.postRequest(getActivity().getApplicationContext(), R.string.url_jewelboxstorycollect,netParams);
			// Element 0 of the response is the status and element 1 the JSON data. Any status
			// other than "1001" gives null.
			return "1001".equals(feedback[0])? JsonUtils.parseDataToList(feedback[1],JewelBoxSongGridBean.class) : null;
		}

		@Override
		protected void onPostExecute(List<JewelBoxSongGridBean> result) {
			super.onPostExecute(result);
			// A null result leaves `list` and the adapter untouched; only the label is set to
			// "0首".
			if (null != result) {
				adapter.list = result;
				list = result;
				// The adapter is attached here, not in onCreateView, so the ListView stays empty
				// until data arrives.
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				musicCounts.setText(String.valueOf(new StringBuilder(String.valueOf(result.size())).append("首")
						.toString()));
			} else {
				musicCounts.setText("0首");
			}
		}
	}

	// /****** 加载更多数据 ******/
	private class DownJewelBoxStoryCollectFragmentTask extends BaseTask<String, Void, List<JewelBoxSongGridBean>> {
		@Override
		protected List<JewelBoxSongGridBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			// onFooterRefresh starts this only when `list` is non-empty, so list.size() - 1 is a
			// valid index.
			netParams.put("refreshTime", String.valueOf(list.get(list.size() - 1).getCreated_at()));
			netParams.put("type", "down");
			String[] feedback = NetUtils.postRequest(getActivity().getApplicationContext(), R.string.url_jewelboxstorycollect,netParams);
			if ("1001".equals(feedback[0])) {
				return JsonUtils.parseDataToList(feedback[1], JewelBoxSongGridBean.class);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<JewelBoxSongGridBean> result) {
			super.onPostExecute(result);
			// A failed request and an empty page are treated the same: the unchanged list is
			// rebound and the "no more" message is shown. The getActivity() check skips the toast
			// once the fragment is detached.
			if (result == null || result.isEmpty()) {
				adapter.list = list;
				adapter.notifyDataSetChanged();
				musicCounts.setText(String.valueOf(new StringBuilder(String.valueOf(list.size())).append("首")
						.toString()));
				
				if (getActivity() != null) {
					Toast.makeText(getActivity(),
							getActivity().getApplicationContext().getResources()
									.getString(R.string.loading_no_more), Toast.LENGTH_SHORT).show();
				}
			} else {
				// Appends to the existing list object, so PlayerService.mp3Infos sees the new
				// items if it holds this list.
				list.addAll(result);
				adapter.list = list;
				adapter.notifyDataSetChanged();
				musicCounts.setText(String.valueOf(new StringBuilder(String.valueOf(list.size())).append("首")
						.toString()));
			}

		}
	}

	// /****** 刷新获取数据 ******/
	private class UpJewelBoxStoryCollectFragmentTask extends BaseTask<String, Void, List<JewelBoxSongGridBean>> {
		@Override
		protected List<JewelBoxSongGridBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			// The refresh is keyed on the first item's created_at. A non-empty result is placed
			// ahead of the loaded items in a new list.
			netParams.put("refreshTime", String.valueOf(list.get(0).getCreated_at()));
			netParams.put("type", "up");
			String[] feedback = NetUtils.postRequest(getActivity().getApplicationContext(), R.string.url_jewelboxstorycollect,netParams);
			if ("1001".equals(feedback[0])) {
				return JsonUtils.parseDataToList(feedback[1], JewelBoxSongGridBean.class);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<JewelBoxSongGridBean> result) {
			super.onPostExecute(result);
			// A null or empty result keeps the current list and shows the "already newest"
			// message.
			if (result == null || result.isEmpty()) {
				adapter.list = list;
				adapter.notifyDataSetChanged();
				musicCounts.setText(String.valueOf(new StringBuilder(String.valueOf(list.size())).append("首")
						.toString()));
				Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.loading_already_new),
						Toast.LENGTH_SHORT).show();
			} else {
				list = new ArrayList<JewelBoxSongGridBean>(list);
				// For example, loaded [C, D] and result [A, B] give [A, B, C, D], and the count
				// label shows "4首".
				list.addAll(0, result);
				adapter.list = list;
				adapter.notifyDataSetChanged();
				musicCounts.setText(String.valueOf(new StringBuilder(String.valueOf(list.size())).append("首")
						.toString()));
			}
		}
	}
}
