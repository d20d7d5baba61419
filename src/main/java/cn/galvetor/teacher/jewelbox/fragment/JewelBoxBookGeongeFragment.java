/*
 * Shows a grid of book entries fetched from one server address and lets the user open an entry,
 * filter the grid, or page it by pulling. onCreateView wires the listeners and starts a full fetch
 * 300 ms later. Pulling down runs an "up" fetch keyed on the first entry's created_at; pulling up
 * runs a "down" fetch keyed on the last entry's. The filter screen returns through
 * onActivityResult with request code 3, which runs a filtered fetch. Every task parses results[1]
 * only when results[0] equals "1001", and all of them share the list field, which adapter.list is
 * pointed at after each change.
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
import cn.galvetor.teacher.jewelbox.activity.JewelBoxBookDetailsActivity;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxFilterActivity;
import cn.galvetor.teacher.jewelbox.adapter.JewelBoxBookAdapter;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxBookGridBean;
import cn.galvetor.teacher.jewelbox.tool.MyGridView;
import cn.galvetor.teacher.jewelbox.tool.PullToRefreshView;
import cn.galvetor.teacher.jewelbox.tool.PullToRefreshView.OnFooterRefreshListener;
import cn.galvetor.teacher.jewelbox.tool.PullToRefreshView.OnHeaderRefreshListener;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click, pull-refresh and grid-item listener, so the view-creation code
 * registers this instance for every event it handles.
 */
@SuppressLint("NewApi")
public class JewelBoxBookGeongeFragment extends Fragment implements
		OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener,
		OnItemClickListener {

	private TextView btnFilter;

	private Handler mHandler;

	private JewelBoxBookAdapter adapter;

	MyGridView mGridView;

	PullToRefreshView mPullToRefreshView;

	/**
	 * Null until the first fetch returns a non-null result; afterwards it is replaced by full or
	 * filtered results, or grown in place by paging.
	 */
	private List<JewelBoxBookGridBean> list;

	/**
	 * Filter choices from the filter screen; a value of 0 for language or age means that parameter
	 * is left out of the request.
	 */
	private int language;

	private int age;

	private String filter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_jewelbox_left,
				container, false);

		LayoutInflater inflaterTmp = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		mGridView = (MyGridView) view.findViewById(R.id.gridview);

		btnFilter = (TextView) view.findViewById(R.id.book_filter);
		btnFilter.setOnClickListener(this);

		// At first view creation list is still null, so the adapter starts with no data and
		// receives entries later through adapter.list.
		adapter = new JewelBoxBookAdapter(list, getActivity()
				.getApplicationContext());

		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setOnItemClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		mHandler = new Handler();
		// The first full fetch is posted on the main thread's handler and starts 300 ms after the
		// view is built.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					new JewelBoxBookFragmentTask().execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 300);

		return view;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Fetching newer entries needs a first entry to key on, so an empty or null list
				// falls back to the full fetch.
				if (list != null && !list.isEmpty()) {
					new UpJewelBoxBookFragmentTask().execute();
				} else {
					new JewelBoxBookFragmentTask().execute();
				}
				// Called straight after the task is started rather than when it finishes, so the
				// header indicator hides before the data arrives.
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Older entries are keyed on the last entry, so with no data the user is told to
				// pull down instead.
				if (list != null && !list.isEmpty()) {
					new DownJewelBoxBookFragmentTask().execute();
				} else {

					Toast.makeText(getActivity(), "下拉获取数据~", 0).show();
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), JewelBoxBookDetailsActivity.class);
		Bundle bundle = new Bundle();
		// The grid position indexes list directly, which holds because the adapter is always given
		// this same list.
		bundle.putInt("detailsId", list.get(position).getId());
		bundle.putString("detailsTitle", list.get(position).getTitle());
		bundle.putString("detailsAuthor", list.get(position).getAuthor());
		bundle.putString("detailsPic", list.get(position).getPic());
		bundle.putInt("detailsViews", list.get(position).getViews());
		bundle.putString("content_imgs", list.get(position).getContent_imgs());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void getList(int i) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 3 matches the request started in onClick; when data is null, the filter fields and
		// the grid stay as they were.
		if (requestCode == 3 && data != null) {
			language = data.getIntExtra("language", 0);
			age = data.getIntExtra("age", 0);
			filter = data.getStringExtra("hobby");
			new JewelBoxBookResultFragmentTask().execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.book_filter:

			Intent intent = new Intent(getActivity(),
					JewelBoxFilterActivity.class);
			// Also passes the request code as an extra, under the key spelled exactly as
			// "requsetCode".
			intent.putExtra("requsetCode", 3);
			startActivityForResult(intent, 3);

			break;
		default:
			break;
		}
	}

	private class DownJewelBoxBookFragmentTask extends
			BaseTask<String, Void, List<JewelBoxBookGridBean>> {

		@Override
		protected List<JewelBoxBookGridBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("type", "down");
			// Keyed on the last entry; with 20 entries this reads index 19.
			netParams.put("refreshTime",
					String.valueOf(list.get(list.size() - 1).getCreated_at()));
			String[] results = NetUtils.postRequest(getActivity()
					.getApplicationContext(), R.string.url_jewelboxbook,
					netParams);
			// Any status other than "1001" returns null, and onPostExecute shows that the same way
			// as an empty page.
			if ("1001".equals(results[0])) {
				return JsonUtils.parseDataToList(results[1],
						JewelBoxBookGridBean.class);
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<JewelBoxBookGridBean> result) {
			super.onPostExecute(result);

			if (result != null && !result.isEmpty()) {
				// Older entries go at the end and existing ones are kept; the adapter is then
				// rebound and notified.
				list.addAll(result);
				adapter.list = list;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {

				// The adapter is rebound even when nothing new came back, so the grid keeps
				// showing the current list.
				adapter.list = list;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				if (getActivity() != null) {
					Toast.makeText(
							getActivity(),
							getActivity().getApplicationContext().getResources()
									.getString(R.string.loading_no_more), 0)
							.show();
				}
			}
		}

	}

	private class JewelBoxBookFragmentTask extends
			BaseTask<String, Void, List<JewelBoxBookGridBean>> {

		@Override
		protected List<JewelBoxBookGridBean> doInBackground(String... params) {
			// Sends no type or refreshTime, so the request carries no paging parameters.
			Map<String, String> netParams = new HashMap<String, String>();

			String[] results = NetUtils.postRequest(getActivity()
					.getApplicationContext(), R.string.url_jewelboxbook,
					netParams);
			if ("1001".equals(results[0])) {
				return JsonUtils.parseDataToList(results[1],
						JewelBoxBookGridBean.class);
			} else {

				return null;
			}
		}

		@Override
		protected void onPostExecute(List<JewelBoxBookGridBean> result) {
			super.onPostExecute(result);

			// A non-null but empty result still replaces list, so a later pull-down falls back to
			// the full fetch.
			if (result != null) {
				adapter.list = result;
				list = result;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}

	}

	private class JewelBoxBookResultFragmentTask extends
			BaseTask<String, Void, List<JewelBoxBookGridBean>> {

		@Override
		protected List<JewelBoxBookGridBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			// For example, language 2 with age 0 sends only master_cat "2".
			if (language != 0) {
				netParams.put("master_cat", String.valueOf(language));
			}
			if (age != 0) {
				netParams.put("slave_cat", String.valueOf(age));
			}
			// The trimmed string is written back to the field, so a second run before the next
			// filter result would trim one more character; a five-character value is sent as its
			// first four.
			if (filter.length() != 0) {
				// drop the last character of the tag string
				filter = filter.substring(0, filter.length() - 1);
				netParams.put("tag", filter);
			}

			String[] results = NetUtils.postRequest(getActivity()
					.getApplicationContext(), R.string.url_jewelboxbook,
					netParams);
			if ("1001".equals(results[0])) {

				return JsonUtils.parseDataToList(results[1],
						JewelBoxBookGridBean.class);
			} else {

				return null;
			}
		}

		@Override
		protected void onPostExecute(List<JewelBoxBookGridBean> result) {
			super.onPostExecute(result);

			// Filtered results replace list only when at least one entry comes back; otherwise the
			// current grid stays and a toast is shown.
			if (result != null && !result.isEmpty()) {
				adapter.list = result;
				list = result;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {

				Toast.makeText(getActivity(), "然而，并没有这种数据呢~~~", 0).show();
			}
		}

	}

	private class UpJewelBoxBookFragmentTask extends
			BaseTask<String, Void, List<JewelBoxBookGridBean>> {

		@Override
		protected List<JewelBoxBookGridBean> doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("type", "up");
			// Keyed on the first entry's created_at, the entry at the front of the grid.
			netParams.put("refreshTime",
					String.valueOf(list.get(0).getCreated_at()));
			String[] results = NetUtils.postRequest(getActivity()
					.getApplicationContext(), R.string.url_jewelboxbook,
					netParams);
			if ("1001".equals(results[0])) {
				return JsonUtils.parseDataToList(results[1],
						JewelBoxBookGridBean.class);
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<JewelBoxBookGridBean> result) {
			super.onPostExecute(result);

			if (result != null && !result.isEmpty()) {
				// The newer page is put in front of the list.
				list.addAll(0, result);
				// The adapter is pointed at the grown list and rebound, so the grid positions used
				// by onItemClick stay in step.
				adapter.list = list;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {

				adapter.list = list;
				mGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// With nothing newer, or a failed request, the grid is rebound unchanged and the
				// loading_already_new message is shown.
				Toast.makeText(
						getActivity(),
						getActivity().getApplicationContext().getResources()
								.getString(R.string.loading_already_new), 0)
						.show();
			}

		}

	}
}
