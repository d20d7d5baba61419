/*
 * Lists AboutmeHomework entries and acts on taps inside them. The base pull-to-update list
 * supplies mListView and list, and this class supplies the adapter, the JSON parsing and the
 * paging parameters. newAdapter creates the AudioHelper it shares with the adapter, and onClick
 * handles the image, video and voice taps that come from adapter cells. Tapping a row first
 * fetches the full weekly record with QueryForLearningWeeklyTask and then opens the detail screen.
 */
package cn.galvetor.teacher.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.AudioViewHolder;
import cn.galvetor.teacher.adapter.control.AtMehomeworkAdapter;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.AboutmeHomework;
import cn.galvetor.teacher.bean.LearningWeekly;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.ui.activity.LearningWeeklyDetailActivity;
import cn.galvetor.teacher.ui.activity.PicturesActivity;
import cn.galvetor.teacher.ui.activity.VideoPlayerActivityNew;
import cn.galvetor.teacher.ui.impl.FLPullToUpdateListFragment;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此类用于操作"@我"界面的Fragment(作业)
 */
public class MehomeworkFragment extends
		FLPullToUpdateListFragment<AboutmeHomework> implements View.OnClickListener {

	/**
	 * Created in newAdapter and shared with the adapter's voice cells; it is null until then,
	 * which is why onStop checks it.
	 */
	private AudioHelper audioHelper;

	@Override
	public FRAGMENT_TYPE getFragmentType() {
		return FRAGMENT_TYPE.TYPE_AT_LEARNING;
	}

	@Override
	public void initView() {
		super.initView();
		mListView.setDivider(activity.getResources().getDrawable(
				R.color.color_list_item));
		mListView.setDividerHeight(1);
		mListView.setSelector(R.drawable.selector_bkg_item);
	}

	@Override
	public void onStop() {
		if (audioHelper != null) {
			audioHelper.releaseMediaPlayer();
		}
		super.onStop();
	}

	@Override
	public AutoLoadingListAdapter<AboutmeHomework> newAdapter() {
		// A new helper is made each time an adapter is built; the adapter gets this fragment as
		// its click listener, so taps in cells come back to onClick.
		audioHelper = new AudioHelper(activity.getApplicationContext(),
				R.drawable.voice3, R.anim.anim_playmusic, true);
		Log.d("yhp", "mmmmmmm----list:" + list.size());
		return new AtMehomeworkAdapter(list, this, audioHelper);
	}

	@Override
	public Class<AboutmeHomework> getClazz() {
		return AboutmeHomework.class;
	}

	@Override
	public List<AboutmeHomework> parseData(String result) {
		return JsonUtils.parseDataToList(result, getClazz());
	}

	@Override
	public int putExtraNetParams(int type, Map<String, String> netParamsMap) {
		if (type == 2) {
			netParamsMap.put("type", "down");
			if (list != null && list.size() > 0) {
				netParamsMap.put("refreshTime", list.get(list.size() - 1)
						.getCreated_at());
			}
		} else {
			netParamsMap.put("type", "up");
			if (list != null && list.size() > 0) {
				netParamsMap.put("refreshTime", list.get(0).getCreated_at());
			} else {
				netParamsMap.put("refreshTime", "0");
				type = 0;
			}
		}
		return type;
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
				// The pull header is row 0 of the list view.
				position -= mListView.getHeaderViewsCount();
				if (position < 0 || position >= list.size()) {
					return;
				}
				System.out.println("weekly_id"
						+ list.get(position).getWeekly_id());
				// The list row carries only weekly_id, so the full record is fetched before the
				// detail screen opens.
				new QueryForLearningWeeklyTask(list.get(position)
						.getWeekly_id()).execute();

			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weeklyfeed_detail_iv_feedback_img:
			// The image viewer takes a list of URLs; here the list holds the single image of the
			// tapped entry.
			ArrayList<String> urls = new ArrayList<String>();
			AboutmeHomework lw = (AboutmeHomework) v.getTag();
			urls.add(lw.getImg_res());

			Intent intent = new Intent(activity,
					PicturesActivity.class);
			intent.putExtra("urls", urls);
			IntentUtils.startActivity(activity, intent,
					ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
			break;
		case R.id.weeklyfeed_detail_iv_feedback_videoTag:
			AboutmeHomework lw_v = (AboutmeHomework) v.getTag();
			// The player opens only when both the video URL and its thumbnail are present.
			if (!StringUtils.isEmpty(lw_v.getVideo_res())
					&& !StringUtils.isEmpty(lw_v.getVideo_thumb())) {
				Intent intent1 = new Intent(activity,
						VideoPlayerActivityNew.class);
				intent1.putExtra("videoUrl", lw_v.getVideo_res());
				IntentUtils.startActivity(activity, intent1,
						ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
			}
			break;

		case R.id.feedback_view_voice:
			Object tag1 = v.getTag(R.id.tag_first);
			Object tag2 = v.getTag(R.id.tag_second);
			// The voice view carries its entry and its AudioViewHolder under two tag keys; both
			// must be present with the right types, and playback also needs a non-empty voice URL
			// and a positive duration.
			if (tag1 == null || !(tag1 instanceof AboutmeHomework)) {
				return;
			}
			if (tag2 == null || !(tag2 instanceof AudioViewHolder)) {
				return;
			}
			AboutmeHomework comment = (AboutmeHomework) tag1;
			AudioViewHolder holder = (AudioViewHolder) tag2;

			if (!StringUtils.isEmpty(comment.getVoice_res())
					&& comment.getVoice_duration() > 0) {
				audioHelper.onClick(comment.getVoice_res(),
						comment.getVoice_duration(), holder);
			}

			break;

		}
	}

	/**
	 * Needs a login; it returns null when no one is logged in or the code is not "1001", and then
	 * nothing opens.
	 */
	private class QueryForLearningWeeklyTask extends
			BaseTask<String, Void, LearningWeekly> {

		long weekly_id;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		public QueryForLearningWeeklyTask(long weekly_id) {
			this.weekly_id = weekly_id;
		}

		@Override
		protected LearningWeekly doInBackground(String... params) {
			LearningWeekly weekly = null;
			LoginInfo loginInfo = FLParametersProxyFactory.getProxy()
					.getAccountManager().getLoginInfo();
			if (loginInfo != null) {
				Map<String, String> netParams = new HashMap<String, String>();
				netParams.put("weekly_id", "" + weekly_id);
				String[] results = NetUtils.postRequest(activity
						.getApplicationContext(), R.string.url_singleweekly,
						netParams);
				System.out.println("results0" + results[0]);
				System.out.println("results1" + results[1]);
				if ("1001".equals(results[0])) {
					System.out.println("infomation----" + results[1]);
					weekly = JsonUtils.parseDataToObject(results[1],
							LearningWeekly.class);
				}
			}
			return weekly;
		}

		@Override
		protected void onPostExecute(LearningWeekly result) {
			super.onPostExecute(result);

			if (result != null) {
				System.out.println("result is not null--" + result.getEn_name());
				Intent intent = new Intent(activity,
						LearningWeeklyDetailActivity.class);
				Log.d("TTT",
						"gettag---getWeekly_id>" + result.toString());
				intent.putExtra("mehome", 0);
				intent.putExtra("weekly_id", result.getWeekly_id());
				// The full record reaches the detail activity through its static field, while the
				// intent carries only weekly_id and the mehome flag 0.
				LearningWeeklyDetailActivity.lwResult = result;
				IntentUtils.startActivity(activity, intent,
						ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
			}
		}
	}

}
