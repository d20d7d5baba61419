/*
 * Shows a pull-to-refresh list of items addressed to the current user, with voice playback through
 * an AudioHelper that the fragment creates, hands to the adapter and releases in onStop.
 * putExtraNetParams adds paging parameters to each list request, taking a time cursor from the
 * first or last loaded item. Tapping a row stores that item and starts QueryTrackRecordDetailTask.
 * The task posts the item's grow id in the background and, on a "1001" reply, opens
 * TrackRecordDetailActivity with the parsed record.
 */
package cn.galvetor.teacher.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.AtMeAdapter;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.AtMeBean;
import cn.galvetor.teacher.bean.TrackRecord;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.ui.activity.TrackRecordDetailActivity;
import cn.galvetor.teacher.ui.impl.FLPullToUpdateListFragment;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtMeFragment extends FLPullToUpdateListFragment<AtMeBean> {

	/**
	 * Stays null until newAdapter runs; after that it is the helper the adapter plays audio
	 * through.
	 */
	private AudioHelper audioHelper;
	/**
	 * Last tapped list item; each QueryTrackRecordDetailTask reads it once, when the task is
	 * constructed.
	 */
	private AtMeBean atBean;

	@Override
	public FRAGMENT_TYPE getFragmentType() {
		return FRAGMENT_TYPE.TYPE_AT_ME;
	}

	@Override
	public void initView() {
		super.initView();
		mListView.setDivider(activity.getResources().getDrawable(
				R.color.color_list_item));
		mListView.setDividerHeight(1);
		mListView.setSelector(R.drawable.selector_bkg_item);
	}

	// 页面停止，释放音频播放器
	@Override
	public void onStop() {
		if (audioHelper != null) {
			audioHelper.releaseMediaPlayer();
		}
		super.onStop();
	}

	@Override
	public AutoLoadingListAdapter<AtMeBean> newAdapter() {
		// A new helper is made every time the adapter is built, so the field always refers to the
		// helper held by the newest adapter.
		audioHelper = new AudioHelper(activity.getApplicationContext(),
				R.drawable.voice3, R.anim.anim_playmusic, true);
		for (int i = 0; i < list.size(); i++) {
			System.out.println("有En_name----------" + i + ":"
					+ list.get(i).getEn_name());
			System.out.println("有Content----------" + i + ":"
					+ list.get(i).getContent());
		}
		return new AtMeAdapter(list, audioHelper);
	}

	@Override
	public Class<AtMeBean> getClazz() {
		return AtMeBean.class;
	}

	@Override
	public List<AtMeBean> parseData(String json) {
		return JsonUtils.parseDataToList(json, getClazz());
	}

	@Override
	public int putExtraNetParams(int refReqType, Map<String, String> netParamsMap) {
		// Type 2 sends "down" with the created_at of the last item in the list as its cursor; when
		// the list is empty, no refreshTime is put at all.
		if (refReqType == 2) {
			netParamsMap.put("type", "down");
			if (list != null && list.size() > 0) {
				netParamsMap.put("refreshTime", list
						.get(list.size() - 1).getCreated_at());
			}
		} else {
			// 向上刷新新数据；list 为空时从 0 开始加载
			netParamsMap.put("type", "up");
			if (list != null && list.size() > 0) {
				netParamsMap.put("refreshTime", list.get(0)
						.getCreated_at());
			} else {
				netParamsMap.put("refreshTime", "0");
				// The return value changes to 0 only when nothing is loaded yet. For example, type
				// 1 with an empty list sends type "up" with refreshTime "0" and returns 0.
				refReqType = 0;
			}
		}
		return refReqType;
	}

	@Override
	public void initPromptView() {
		initPromptView(getView());
	}

	@Override
	public String getTableName() {
		return null;
	}

	@Override
	public void setListener() {
		super.setListener();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped item is kept in a field; each task copies it when created, so a
				// second tap before the task ends does not change the earlier task's item.
				position -= mListView.getHeaderViewsCount();
				// ListView positions include header rows, so with one header a tap at position 1
				// maps to list index 0. Taps on headers, or past the end of the list, are ignored.
				if (position < 0 || position >= list.size()) {
					return;
				}
				atBean = list.get(position);
				new QueryTrackRecordDetailTask().start();

			}
		});
	}

	private class QueryTrackRecordDetailTask extends
			BaseTask<String, Void, TrackRecord> {

		private final AtMeBean atBean = AtMeFragment.this.atBean;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected TrackRecord doInBackground(String... params) {
			// Stays null when no login info exists or the reply status is not "1001".
			// onPostExecute then opens nothing.
			TrackRecord TrackRecord = null;
			LoginInfo loginInfo = FLParametersProxyFactory.getProxy()
					.getAccountManager().getLoginInfo();
			if (loginInfo != null) {
				Map<String, String> netParams = new HashMap<String, String>();
				String str_grow_id = String.valueOf(atBean.getGrow_id());
				netParams.put("grow_id", str_grow_id);
				// Judging by how the results are read below, results[0] is checked as the status
				// code and results[1] is parsed as the JSON body.
				String[] results = NetUtils.postRequest(
						activity.getApplicationContext(),
						(R.string.url_singlegrow), netParams);
				if ("1001".equals(results[0])) {
					System.out.println(results[1]);
					TrackRecord = JsonUtils.parseDataToObject(results[1],
							TrackRecord.class);
				}
			}
			return TrackRecord;
		}

		@Override
		protected void onPostExecute(TrackRecord result) {
			super.onPostExecute(result);
			// The load dialog is closed whether or not a record came back.
			mLoadDialogManager.closeLoadDialog();
			if (result != null) {
				activity.getString(R.string.title_send_to);

				System.out.println("this is the result------"
						+ result.toString());
				System.out.println("this is the sid------" + result.getSid());
				// The detail screen receives the grow id from this task's own copy of the tapped
				// item, plus the record's sid, position 0 and the parsed record itself.
				Intent mIntent = new Intent(activity,
						TrackRecordDetailActivity.class);
				// 传入成长Id
				mIntent.putExtra("Grow_id", atBean.getGrow_id());
				mIntent.putExtra("sid", result.getSid());
				mIntent.putExtra("position", 0);
				mIntent.putExtra("INTENT_EXTRA_KEY_DATA", result);
				IntentUtils
						.startActivity(activity, mIntent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
			}

		}
	}
}
