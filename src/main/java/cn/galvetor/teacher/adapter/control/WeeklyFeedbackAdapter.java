/*
 * Binds a list of weekly feedback items into list rows, each showing an avatar, a name, a relative
 * date and at most one of text, image, video thumbnail or voice clip. getView inflates a row only
 * when no recycled view is given, caches its child views in a WeeklyFeedbackHolder stored as the
 * row's tag, and reads them back from the tag on reuse. Because rows are reused, every visibility
 * is reset before the item's media branch decides what to show. Voice items pass their URL,
 * duration and holder to the AudioHelper given to the constructor.
 */
package cn.galvetor.teacher.adapter.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.holder.WeeklyFeedbackHolder;
import cn.galvetor.teacher.bean.WeeklyFeedback;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.utils.DateTimeUtil;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class WeeklyFeedbackAdapter extends FLBaseAdapter<WeeklyFeedback> {
	/**
	 * Reassigned on every getView call, so between calls it points only at the holder of the row
	 * bound last.
	 */
	private WeeklyFeedbackHolder holder;

	/**
	 * Width in pixels supplied by the caller; the image area of each new row is sized from it.
	 */
	private int widthPixels;
	private AudioHelper audioHelper;

	/**
	 * Re-read for each voice row inside getView; nothing else reads it.
	 */
	private ViewGroup.LayoutParams voiceLayoutParams;

	/**
	 * Base voice bubble width: 100dp converted to pixels in the constructor, so the proxy's
	 * context must be ready when the adapter is built.
	 */
	private int defaultVoiceWidth;

	/**
	 * Item being bound by the current getView call.
	 */
	private WeeklyFeedback mFeedback;

	public WeeklyFeedbackAdapter(List<WeeklyFeedback> list, int widthPixels,AudioHelper audioHelper) {
		// Goes into the inherited list field that getView indexes by position.
		this.list = list;
		this.widthPixels = widthPixels;
		this.audioHelper = audioHelper;
		this.defaultVoiceWidth = DeviceUtils.dip2px(
				FLParametersProxyFactory.getProxy().getContext(), 100.0F);
	}

	/**
	 * The adapter holds nothing of its own to release.
	 */
	@Override
	public void onDestory() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views are looked up once; image and voice children are
		// searched inside their containers, not the whole row.
		if (null == convertView) {
			convertView = View.inflate(parent.getContext(),
					R.layout.fragment_family_activities_feedback, null);

			holder = new WeeklyFeedbackHolder();
			holder.view_img = convertView
					.findViewById(R.id.weeklyfeed_weekly_detail_view_feedback_img);
			holder.tv_nameView = (TextView) convertView
					.findViewById(R.id.family_activities_name);
			holder.feedback_img_voice = (RelativeLayout) convertView
					.findViewById(R.id.feedback_img_voice);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.weeklyfeed_activities_tv_content);
			holder.iv_img = (ImageView) holder.view_img
					.findViewById(R.id.weeklyfeed_detail_iv_feedback_img);
			holder.iv_videotag = (ImageView) holder.view_img
					.findViewById(R.id.weeklyfeed_detail_iv_feedback_videoTag);
			holder.view_voice = convertView
					.findViewById(R.id.weeklyfeed_detail_ll_voice);
			holder.pb_audio = (ProgressBar) holder.view_voice
					.findViewById(R.id.weeklyfeed_detail_pb_progress);
			holder.iv_audio = (ImageView) holder.view_voice
					.findViewById(R.id.weeklyfeed_detail_iv_voice);
			holder.tv_audio_time = (TextView) holder.view_voice
					.findViewById(R.id.weeklyfeed_detail_tv_voicetime);
			holder.avatorView = (ImageView) convertView
					.findViewById(R.id.weeklyfeed_activities_feedback_avator);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.family_activities_feedback_tv_date);
			// Sizes the image area at 4/5 of widthPixels wide with a 4:3 aspect, using integer
			// division: widthPixels 1080 gives 864 by 648. This runs only on inflation, so
			// recycled rows keep that size.
			RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) holder.view_img
					.getLayoutParams();
			mLayoutParams.width = widthPixels * 4 / 5;
			mLayoutParams.height = mLayoutParams.width * 3 / 4;
			// Storing the holder as the tag is what lets the else branch skip all the lookups for
			// recycled rows.
			convertView.setTag(holder);
		} else
			holder = (WeeklyFeedbackHolder) convertView.getTag();
		mFeedback = list.get(position);

		// Every media view starts hidden and the text shows when there is some. If the item also
		// has an image, video or voice, the branches below make that media visible and hide the
		// text again.
		holder.feedback_img_voice.setVisibility(View.GONE);
		holder.view_voice.setVisibility(View.GONE);
		holder.iv_videotag.setVisibility(View.GONE);
		holder.view_img.setVisibility(View.GONE);
		holder.iv_img.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(mFeedback.getContent())) {
			holder.tv_content.setText(mFeedback.getContent());
			holder.tv_content.setVisibility(View.VISIBLE);
		} else {
			holder.tv_content.setText("");
			holder.tv_content.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(mFeedback.getAvator()))
			FLParametersProxyFactory
					.getProxy()
					.getImageManager()
					.displayImage(
							StringUtils.makeToUpyunKey_thumb(
								mFeedback.getAvator(), "!avatar"),
							holder.avatorView,
							FLParametersProxyFactory.getProxy()
									.getImageManager().getOptionsIcon());
		else
			FLParametersProxyFactory
					.getProxy()
					.getImageManager()
					.displayImage("drawable://" + R.drawable.avatar_default_big,
							holder.avatorView,
							FLParametersProxyFactory.getProxy()
									.getImageManager().getOptionsIcon());

		if (!StringUtils.isEmpty(mFeedback.getEn_name()))
			holder.tv_nameView.setText(mFeedback.getEn_name());

		// created_at is taken as seconds and multiplied by 1000L to get the milliseconds Date
		// expects; friendly_time turns that into a relative label.
		holder.tv_date
				.setText(DateTimeUtil.friendly_time(new Date(Long
						.valueOf(mFeedback.getCreated_at()) * 1000L)));
		
		// Branch order sets priority: an image wins over a video and a video over a voice clip, so
		// an item with both an image and a video shows only the image.
		if (!StringUtils.isEmpty(mFeedback.getImg_res())) {
			holder.feedback_img_voice.setVisibility(View.VISIBLE);
			holder.tv_content.setVisibility(View.GONE);
			holder.view_voice.setVisibility(View.GONE);
			holder.iv_videotag.setVisibility(View.GONE);
			holder.view_img.setVisibility(View.VISIBLE);
			holder.iv_img.setVisibility(View.VISIBLE);
			if (mFeedback.getImg_res().startsWith("http://")) {
					FLParametersProxyFactory
							.getProxy()
							.getImageManager()
							.displayImage(
									StringUtils.makeToUpyunKey_thumb(
											mFeedback.getImg_res(),
											"!thumb"), holder.iv_img);
			} else {
				FLParametersProxyFactory
						.getProxy()
						.getImageManager()
						.displayImage("file://" + mFeedback.getImg_res(),
								holder.iv_img,
								FLParametersProxyFactory.getProxy()
										.getImageManager().getOptionsDisk());
			}
		} else if (!StringUtils.isEmpty(mFeedback.getVideo_res())
				&& !StringUtils.isEmpty(mFeedback.getVideo_thumb())
				&& mFeedback.getVideo_duration() > 0) {// video
			// A video needs a URL, a thumbnail and a positive duration; otherwise control falls
			// through to the voice check. Its thumbnail fills iv_img with the video tag shown on
			// top.
			holder.feedback_img_voice.setVisibility(View.VISIBLE);
			holder.iv_img.setVisibility(View.VISIBLE);
			holder.view_voice.setVisibility(View.GONE);
			holder.tv_content.setVisibility(View.GONE);
			holder.iv_videotag.setVisibility(View.VISIBLE);
			holder.view_img.setVisibility(View.VISIBLE);
			// Thumbnails follow the same remote versus local rule as images.
			if (mFeedback.getVideo_thumb().startsWith("http://")) {

					FLParametersProxyFactory
							.getProxy()
							.getImageManager()
							.displayImage(
									StringUtils.makeToUpyunKey_thumb(
											mFeedback.getVideo_thumb(),
											"!thumb"),
									holder.iv_img);
			} else {
				FLParametersProxyFactory
						.getProxy()
						.getImageManager()
						.displayImage(
								"file://" + mFeedback.getVideo_thumb(),
								holder.iv_img,
								FLParametersProxyFactory.getProxy()
										.getImageManager().getOptionsDisk());
			}
		} else if (!StringUtils.isEmpty(mFeedback.getVoice_res())
				&& mFeedback.getVoice_duration() > 0) {// audio
			// A voice clip needs a URL and a positive duration; the image container and the text
			// are hidden so only the voice bubble shows.
			holder.feedback_img_voice.setVisibility(View.GONE);
			holder.view_img.setVisibility(View.GONE);
			holder.view_voice.setVisibility(View.VISIBLE);
			holder.iv_img.setVisibility(View.GONE);
			holder.tv_content.setVisibility(View.GONE);
			holder.iv_videotag.setVisibility(View.GONE);

			// The bubble width grows with duration: up to 100 it is the base width, from 101 to
			// 300 it is base plus (duration − 100) pixels, above 300 it stays at base plus 200.
			// With base 300px, duration 150 gives 350px and 400 gives 500px.
			voiceLayoutParams = ((View) holder.iv_audio.getParent())
					.getLayoutParams();
			// If the parent has no layout params, the width is left unchanged.
			if (voiceLayoutParams != null) {
				if (mFeedback.getVoice_duration() > 300) {
					voiceLayoutParams.width = defaultVoiceWidth + 200;
				} else if (mFeedback.getVoice_duration() > 100) {
					voiceLayoutParams.width = defaultVoiceWidth
							+ (mFeedback.getVoice_duration() - 100);
				} else
					voiceLayoutParams.width = defaultVoiceWidth;
			}
			// The label shows the raw duration number with no unit or formatting.
			holder.tv_audio_time
					.setText(Integer.toString(mFeedback.getVoice_duration()));
			// Passes the clip URL, its duration and this row's holder, an AudioViewHolder, so the
			// helper works on this row's voice views.
			audioHelper.onGetView(mFeedback.getVoice_res(),
					mFeedback.getVoice_duration(), holder);
		}
		return convertView;

	}

}
