/*
 * Shows one week's attendance list. The fragment posts the weekly id of the Learninglist given
 * through setData. Any received entries go into a list shared with the AttendanceAdapter. The
 * request starts as soon as onCreateView runs, and onPostExecute fills the list and refreshes the
 * adapter.
 */
package cn.galvetor.teacher.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.AttendanceAdapter;
import cn.galvetor.teacher.bean.LearningWeekly;
import cn.galvetor.teacher.bean.Learninglist;
import cn.galvetor.teacher.bean.Receiving;
import cn.galvetor.teacher.ui.impl.FLFragment;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceFragment<T> extends FLFragment {
	protected ListView attentListView;
	private List<Receiving> mList = new ArrayList<Receiving>();
	
	private AttendanceAdapter adapter;
	/**
	 * Must be set through setData before the view is created, because onCreateView starts the task
	 * that reads its weekly id.
	 */
	private Learninglist data ;
	
	public void setData(Learninglist data) {
		this.data = data;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The request starts before the layout is inflated. Its results land in mList, the same
		// list the adapter built in initView displays.
		new QueryWeeklyDetailTask().execute();
		return inflater.inflate(R.layout.fragment_attendance, null);
	}

	@Override
	public void initView() {
		ImageView iv_bkg = (ImageView) getView().findViewById(R.id.attendance_iv_bkg);
		// The background's height is set to the screen width in pixels, for example 1080 on a
		// screen 1080 pixels wide.
		iv_bkg.getLayoutParams().height = (int) DeviceUtils.getScreenResolution(activity).widthPixels;
		adapter = new AttendanceAdapter(mList);
		attentListView = (ListView) getView().findViewById(R.id.attendance_view_lv);
		attentListView.setAdapter(adapter);

	}

	@Override
	public void setListener() {
	}

	@Override
	public void fillData() {
	}

	private class QueryWeeklyDetailTask extends
			BaseTask<String, Void, LearningWeekly> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected LearningWeekly doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("weekly_id", Long.toString(data.getWeekly_id()));
			String[] results = NetUtils.postRequest(activity
					.getApplicationContext(), (R.string.url_singleweekly),
					netParams);
			LearningWeekly learningWeekly = null;
			// Any other status leaves the result null, and the list stays as it was.
			if ("1001".equals(results[0])) {
				learningWeekly = JsonUtils.parseDataToObject(results[1],
						LearningWeekly.class);
			}
			return learningWeekly;
		}

		@Override
		protected void onPostExecute(LearningWeekly result) {
			super.onPostExecute(result);
			mLoadDialogManager.closeLoadDialog();
			if (result != null) {
				initView(result);
			}

		}

		private void initView(LearningWeekly result) {

			// Received entries are inserted at the front of the shared list, and the adapter is
			// then told to redraw.
			mList.addAll(0, result.getReceiving());
			adapter.notifyDataSetChanged();
		}
	}

}
