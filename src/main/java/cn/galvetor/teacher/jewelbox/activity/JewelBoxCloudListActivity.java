/*
 * Shows a grid of cloud classroom entries for the category id passed in the launching intent,
 * fetches pages from one list endpoint and opens a detail screen when an entry is tapped. onCreate
 * binds the views, wires the listeners, reads the id and builds an empty list and adapter, then
 * starts the first load. The adapter is attached to the grid only once a load returns data.
 * Pulling the header fetches newer entries and pulling the footer fetches older ones, keyed on the
 * created_at of the first or last item. All three loader tasks share the list field with the
 * adapter, and each refresh callback waits half a second before starting its task.
 */
package cn.galvetor.teacher.jewelbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.adapter.JewelBoxCloudListAdapter;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxCloudListGridBean;
import cn.galvetor.teacher.jewelbox.tool.MyGridView;
import cn.galvetor.teacher.jewelbox.tool.PullToRefreshView;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for the back button, grid taps and both pull directions, so every
 * callback reads and writes the same list and adapter fields.
 */
public class JewelBoxCloudListActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {

	PullToRefreshView mPullToRefreshView;
	MyGridView mGridView;

	private TextView btnBack;
	private TextView title;

	/**
	 * Replaced by the first load, appended to by footer loads and prepended to by header loads,
	 * then handed to the adapter after each of them.
	 */
	private List<JewelBoxCloudListGridBean> list;
	private JewelBoxCloudListAdapter adapter;

	/**
	 * Sent as the cat parameter of every list request.
	 */
	private int thisId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_box_cloud_list);
		findViewById();
		addOnClickListener();
		getDataFromBundle();
		initView();
		// Runs after initView because its onPostExecute writes into the adapter created there.
		new JewelBoxCloudTask().execute();
	}

	private void findViewById() {
		btnBack = (TextView) this.findViewById(R.id.musicPlayer_backBtn);
		title = (TextView) this.findViewById(R.id.musicPlayer_title);
		mPullToRefreshView = (PullToRefreshView) this.findViewById(R.id.cloud_pull_refresh_view);
		mGridView = (MyGridView) this.findViewById(R.id.cloud_gridview);
	}

	private void addOnClickListener() {
		btnBack.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	private void getDataFromBundle() {
		// getExtras is used without a null check, so the launching intent must carry extras; a
		// missing id key gives 0.
		thisId = this.getIntent().getExtras().getInt("id");
	}

	private void initView() {
		title.setText("CLOUD CLASSROOM");
		btnBack.setBackgroundResource(R.drawable.backbtn);
		list = new ArrayList<JewelBoxCloudListGridBean>();

		// Not attached to the grid here, so the grid stays empty until a load task sets it as the
		// adapter.
		adapter = new JewelBoxCloudListAdapter(list, this.getApplicationContext());

		// A transparent selector hides the default highlight on tapped cells.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// An older-page request needs a last item to take its timestamp from, so with no
				// data nothing is fetched and a hint toast appears instead.
				if (list != null && !list.isEmpty()) {
					new JewelBoxCloudDownTask().execute();
				} else {
					Toast.makeText(JewelBoxCloudListActivity.this.getApplicationContext(), "下拉获取数据~", 0).show();
				}
				// Resets the footer indicator as soon as the task is started, not when it
				// finishes.
				mPullToRefreshView.onFooterRefreshComplete();
			}

		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// With data it fetches newer entries; without data it repeats the full first load,
				// so a failed first load can be retried by pulling down.
				if (list != null && !list.isEmpty()) {
					new JewelBoxCloudUpTask().execute();
				} else {
					new JewelBoxCloudTask().execute();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}

		}, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.musicPlayer_backBtn:
			this.finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, JewelBoxCloudListDetailActivity.class);
		Bundle bundle = new Bundle();
		// position indexes list directly; this matches the grid because every task sets
		// adapter.list to this same list before notifying.
		bundle.putInt("id", list.get(position).getId());
		bundle.putString("title", list.get(position).getTitle());
		bundle.putString("pic", list.get(position).getPic());
		bundle.putString("video_url", list.get(position).getVideo_url());
		intent.putExtras(bundle);
		startActivity(intent);

	}

	private class JewelBoxCloudTask extends BaseTask<String, Void, List<JewelBoxCloudListGridBean>> {

		@Override
		protected List<JewelBoxCloudListGridBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("cat", String.valueOf(thisId));
			String[] results = NetUtils.postRequest(getApplicationContext(), R.string.url_jewelboxcloud_list, netParams);

			// Only a first result element of "1001" makes the second element get parsed into
			// items; any other code gives null, which onPostExecute ignores, so the grid keeps its
			// current contents.
			return "1001".equals(results[0]) ? JsonUtils.parseDataToList(results[1], JewelBoxCloudListGridBean.class) : null;
		}

		@Override
		protected void onPostExecute(List<JewelBoxCloudListGridBean> result) {
			super.onPostExecute(result);
			if (result != null) {
				// Replaces the whole list, so later up and down tasks key off this result's first
				// and last items.
				list = result;
				adapter.list = list;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}

	}

	// Loads entries older than the last one shown
	private class JewelBoxCloudDownTask extends BaseTask<String, Void, List<JewelBoxCloudListGridBean>> {

		@Override
		protected List<JewelBoxCloudListGridBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("cat", String.valueOf(thisId));
			// Example: with created_at values 30, 20, 10 in list order, refreshTime is 10. The
			// list must not be empty here, which onFooterRefresh checks before starting this task.
			netParams.put("refreshTime", String.valueOf(list.get(list.size() - 1).getCreated_at()));
			netParams.put("type", "down");
			String[] results = NetUtils.postRequest(getApplicationContext(), R.string.url_jewelboxcloud_list, netParams);

			return "1001".equals(results[0]) ? JsonUtils.parseDataToList(results[1], JewelBoxCloudListGridBean.class) : null;
		}

		@Override
		protected void onPostExecute(List<JewelBoxCloudListGridBean> result) {
			super.onPostExecute(result);
			// A null result from a failed request and an empty result are handled alike: the
			// adapter is attached again to the unchanged list and a no-more toast is shown.
			if (result != null && !result.isEmpty()) {
				list.addAll(result);
				adapter.list = list;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				adapter.list = list;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				Toast.makeText(JewelBoxCloudListActivity.this, getString(R.string.loading_no_more), Toast.LENGTH_SHORT).show();
			}
		}

	}

	// Loads entries newer than the first one shown
	private class JewelBoxCloudUpTask extends BaseTask<String, Void, List<JewelBoxCloudListGridBean>> {

		@Override
		protected List<JewelBoxCloudListGridBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("cat", String.valueOf(thisId));
			// Takes the first item's created_at, so with 30, 20, 10 it sends 30. onHeaderRefresh
			// starts this task only when list has items.
			netParams.put("refreshTime", String.valueOf(list.get(0).getCreated_at()));
			netParams.put("type", "up");
			String[] results = NetUtils.postRequest(getApplicationContext(), R.string.url_jewelboxcloud_list, netParams);

			return "1001".equals(results[0]) ? JsonUtils.parseDataToList(results[1], JewelBoxCloudListGridBean.class) : null;
		}

		@Override
		protected void onPostExecute(List<JewelBoxCloudListGridBean> result) {
			super.onPostExecute(result);
			if (result != null && !result.isEmpty()) {
				// Newer entries are put in front of the items already shown.
				list.addAll(0, result);
				adapter.list = list;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				// With no newer entries, the unchanged list is attached again and an
				// already-newest toast is shown.
				adapter.list = list;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				Toast.makeText(JewelBoxCloudListActivity.this, getString(R.string.loading_already_new), Toast.LENGTH_SHORT).show();
			}
		}

	}

}
