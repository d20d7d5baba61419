/*
 * Shows one learning weekly in full: author avatar, name, relative time, week number, HTML content
 * and a grid of receiver avatars. onCreateView starts QueryWeeklyDetailTask, which posts the
 * weekly_id of the Learninglist given to setData and parses the reply into lw. onPostExecute
 * closes the loading dialog and fills the layout only if the view still exists. The avatar grid
 * switches between a collapsed view of up to six avatars and an expanded view, through the extra
 * slot's listeners. setData must be called before onCreateView, since the task reads data on its
 * background thread.
 */
package cn.galvetor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.bean.Apprs;
import cn.galvetor.teacher.bean.LearningWeekly;
import cn.galvetor.teacher.bean.Learninglist;
import cn.galvetor.teacher.bean.Receiving;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.VideoHelper;
import cn.galvetor.teacher.listener.IFLBindServiceListener;
import cn.galvetor.teacher.ui.impl.FLFragment;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.DateTimeUtil;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.view.roundedimageview.RoundedImageView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 周报内容
 * 
 * 
 */
public class LearningContentFragment extends FLFragment implements
		View.OnClickListener, IFLBindServiceListener {
	/**
	 * Only its weekly_id is used, as the request key.
	 */
	private Learninglist data;
	private WebView webView;
	/**
	 * HTML body of the weekly, loaded as data rather than fetched as a URL.
	 */
	private String Urlstr;
	private VideoHelper videoUtils;// 视频播放帮助类

	/**
	 * Written by the background task and read on the main thread when the avatar grid is built or
	 * toggled.
	 */
	private LearningWeekly lw; // 学习周报详情
	// 学生集合控件
	public GridLayout student_rl;
	/**
	 * Sized and filled when the task result arrives; null until then.
	 */
	public RoundedImageView[] student_imgs;
	public GridLayout gl;
	private View.OnClickListener clickListener;

	public void setData(Learninglist data) {
		this.data = data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The task starts before the layout is inflated; its result is applied only if getView()
		// is non-null when it finishes.
		new QueryWeeklyDetailTask().execute();
		return inflater.inflate(R.layout.fragment_learning_content, null);
	}

	@Override
	public void onDestroyView() {
		// Releases the video helper's service binding when one exists.
		if (videoUtils != null) {
			videoUtils.unbindService();
		}
		videoUtils = null;
		super.onDestroyView();
	}

	@Override
	public void initView() {
		if (data == null) {

		}
	}

	@Override
	public void setListener() {
	}

	@Override
	public void fillData() {
	}

	@Override
	public void onClick(View v) {
		// Clicks on the student image id expand the grid.
		switch (v.getId()) {
		case R.id.student_item_iv_img:
			onAllShow();
			break;
		}
	}

	// 显示全部
	View.OnClickListener addlistenre = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Set on every slot in collapsed mode, so tapping any avatar or the icon expands the
			// grid.
			onAllShow();
		}
	};

	/**
	 * 恢复默认显示
	 */
	View.OnClickListener removelistenre = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Set only on the last slot in expanded mode.
			onNormalShow();

		}
	};

	/**
	 * 默认只显示6个人
	 */
	private void onNormalShow() {
		int i_count;

		// Collapsed view: at most 6 avatars. With 10 receivers, slots 0-5 show avatars, slot 6
		// becomes the expand icon and slots 7-10 are hidden.
		if (lw.getReceiving().size() > 6) {
			i_count = 6;
		} else {
			i_count = lw.getReceiving().size();
		}
		// Every slot is reset first. With 4 receivers there are 4 slots, all shown, and slot 6 is
		// never reached.
		for (int i = 0; i < student_imgs.length; i++) {
			student_imgs[i].setOnClickListener(addlistenre);
			student_imgs[i].setVisibility(View.VISIBLE);
			if (i == 6) {
				student_imgs[i].setImageResource(R.drawable.track_commet);
				// Clears the slot's background so only the icon image shows.
				student_imgs[i].setBackgroundColor(0);
			}
			if (i > 6 || i >= lw.getReceiving().size()) {
				student_imgs[i].setVisibility(View.GONE);
			}

		}
		// Loads avatars into the first i_count slots only; the icon slot is not overwritten.
		drawbleImage(i_count);

	}

	/**
	 * 全部显示
	 */
	private void onAllShow() {
		int i_count;

		// Expanded view: the last slot holds the collapse button, so avatars fill the other slots.
		// With 10 receivers, avatars 0-9 are drawn and slot 10 collapses.
		if (lw.getReceiving().size() > student_imgs.length - 1) {
			i_count = student_imgs.length - 1;
		} else {
			i_count = lw.getReceiving().size();
		}
		// All slots become visible; slots other than the last keep the expand listener from the
		// collapsed view.
		for (int i = 0; i < student_imgs.length; i++) {
			student_imgs[i].setVisibility(View.VISIBLE);
			if (i == student_imgs.length - 1) {
				// Slot 6's icon from the collapsed view is replaced by an avatar, because i_count
				// reaches past it.
				student_imgs[i].setBackgroundResource(R.drawable.track_commet);
				student_imgs[i].setOnClickListener(removelistenre);
			}

		}

		drawbleImage(i_count);
	}

	/**
	 * 填充数据
	 */
	private void drawbleImage(int i_count) {
		// Bounded by both i_count and the array; each URL is the receiver's avatar key with the
		// "!avatar" thumbnail suffix.
		for (int i = 0; i < i_count && i < student_imgs.length; i++) {
			FLParametersProxyFactory
					.getProxy()
					.getImageManager()
					.displayImage(
							StringUtils
									.makeToUpyunKey_thumb(
											((Receiving) lw.getReceiving().get(i)).getAvator(),
											"!avatar"),
							student_imgs[i],
							FLParametersProxyFactory.getProxy()
									.getImageManager().getOptionsIcon());

		}
	}

	private class QueryWeeklyDetailTask extends
			BaseTask<String, Void, LearningWeekly> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected LearningWeekly doInBackground(String... param) {
			LearningWeekly result = null;

			Map<String, String> netParams = new HashMap<String, String>();
			// data must be non-null here, or the background thread throws.
			netParams.put("weekly_id", Long.toString(data.getWeekly_id()));
			Log.d("TTT",
					"weekly_id--dfdfdfdfd--->" + Long.toString(data.getWeekly_id()));
			// results[0] is the status code and results[1] the body, as read below.
			String[] results = NetUtils.postRequest(
					activity.getApplicationContext(),
					R.string.url_singleweekly, netParams);

			Log.d("TTT", "results----->" + results[0]);
			Log.d("TTT", "results----->" + results[1]);
			// Only status "1001" is parsed; any other code yields null, and the screen stays
			// empty.
			if ("1001".equals(results[0])) {
				lw = JsonUtils.parseDataToObject(results[1],
						LearningWeekly.class);
				result = lw;
			}

			return result;
		}

		@Override
		protected void onPostExecute(LearningWeekly result) {
			super.onPostExecute(result);
			// The loading dialog closes whether or not the request succeeded.
			mLoadDialogManager.closeLoadDialog();
			if (result != null && getView() != null) {
				initView(result);
			}

		}

		private void initView(LearningWeekly result) {
			ImageView iv_avatar = (ImageView) getView().findViewById(
					R.id.learning_content_iv_avatar); // 用户头像
			TextView tv_name = (TextView) getView().findViewById(
					R.id.learning_content_tv_name); // 用户名称
			TextView tv_date = (TextView) getView().findViewById(
					R.id.learning_content_tv_date); // 学习周报创建时间

			// 周数
			TextView tv_weekl = (TextView) getView().findViewById(
					R.id.learning_content_tv_weekl);

			// Concatenation makes a String, so setText shows the week as text rather than treating
			// a number as a resource id.
			tv_weekl.setText(result.getWeek() + "");

			// 创建上半部分学生头像
			student_rl = (GridLayout) getView().findViewById(
					R.id.learning_content_gl_layout);
			// One image per receiver; with more than 6 receivers one more slot holds the
			// expand/collapse button, so the expanded view still shows every avatar.
			int receivers = lw.getReceiving().size();
			student_imgs = new RoundedImageView[receivers > 6 ? receivers + 1 : receivers];

			// With 3 receivers 3 slots are made; with 7, 8 slots, the eighth being the toggle.
			for (int i = 0; i < student_imgs.length; i++) {

				RelativeLayout child = (RelativeLayout) View.inflate(activity,
						R.layout.student_rl_detail_imgview, null);
				student_imgs[i] = (RoundedImageView) child
						.findViewById(R.id.student_item_iv_img_le);
				student_imgs[i].setOnClickListener(clickListener);

				// The i bound keeps the extra toggle slot out of the match. A receiver whose sid
				// matches an appraisal gets alpha 255; each mismatch checked before that sets 50.
				// If apprs is empty, alpha is left unchanged.
				for (int j = 0; i < lw.getReceiving().size() && j < lw.getApprs().size(); j++) {
					if (((Receiving) lw.getReceiving().get(i)).getSid() == ((Apprs) lw.getApprs()
							.get(j)).getSid()) {
						System.out.println(((Apprs) lw.getApprs().get(j)).getSid()
								+ "----------------------------"
								+ ((Receiving) lw.getReceiving().get(i)).getSid());
						student_imgs[i].setAlpha(255);
						break;
					} else {
						student_imgs[i].setAlpha(50);
					}
				}

				// Each slot's inflated wrapper goes into the grid in receiver order.
				student_rl.addView(child);

			}
			// The grid starts collapsed.
			onNormalShow();

			webView = (WebView) getView().findViewById(
					R.id.learning_content_webview);
			Urlstr =  result.getStudy_content();
			// No base URL is given, so the HTML is rendered from the string as UTF-8.
			webView.loadDataWithBaseURL(null, Urlstr, "text/html", "utf-8", null);

			tv_name.setText(result.getEn_name());
			// 显示时间 ,从创建到现在的时间间隔
			if (Long.valueOf(result.getCreated_at()) > 0) {
				tv_date.setText(DateTimeUtil.friendly_time(new Date(Long
						.valueOf(result.getCreated_at()) * 1000)));
			} else {
				tv_date.setText(null);
			}
			// 头像
			if (!StringUtils.isEmpty(result.getAvator())) {
				FLParametersProxyFactory
						.getProxy()
						.getImageManager()
						.displayImage(
								StringUtils
										.makeToUpyunKey_thumb(
												result.getAvator(), "!avatar"),
								iv_avatar,
								FLParametersProxyFactory.getProxy()
										.getImageManager().getOptionsIcon());
			} else {
				FLParametersProxyFactory
						.getProxy()
						.getImageManager()
						.displayImage(
								"drawable://"
										+ R.drawable.avatar_default_big,
								iv_avatar,
								FLParametersProxyFactory.getProxy()
										.getImageManager().getOptionsIcon());
			}
		}
	}

	@Override
	public void onBindService() {
	}

}
