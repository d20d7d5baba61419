/*
 * Binds AboutmeHomework items into fragment_atme_item rows that show an image, a video thumbnail,
 * a voice clip or text, plus the name, a source line and a relative time. getMyView first chooses
 * between image and video, then lets a voice clip override that choice by hiding the media views.
 * Text appears only when no media and no voice apply. Taps on the image, the video marker and the
 * voice view all go to the caller's clickListener, which finds the bean in the view tags, plus the
 * holder for video and voice. The holder, layout params and span builder are fields that every
 * call reuses.
 */
package cn.galvetor.teacher.adapter.control;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.AudioViewHolder;
import cn.galvetor.teacher.adapter.holder.TrackRecordHolder;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.bean.AboutmeHomework;
import cn.galvetor.teacher.bean.LearningWeekly;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.utils.DateTimeUtil;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class AtMehomeworkAdapter extends AutoLoadingListAdapter<AboutmeHomework> {
	private TrackRecordHolder holder;
	/**
	 * This is the caller-supplied handler for image, video and voice taps; this adapter only
	 * attaches it and fills the tags it reads.
	 */
	private View.OnClickListener clickListener;
	private int defaultVoiceWidth;
	private AudioHelper audioHelper;
	private ViewGroup.LayoutParams layoutParams;
	public AtMehomeworkAdapter(List<AboutmeHomework> list, View.OnClickListener clickListener,
			AudioHelper audioHelper) {
		this.list = list;
		this.clickListener = clickListener;
		this.audioHelper = audioHelper;
		defaultVoiceWidth = DeviceUtils.dip2px(FLParametersProxyFactory.getProxy().getContext(), 100);
	}
	/**
	 * Placeholder that the first getMyView call replaces with the bound item.
	 */
	private AboutmeHomework data =new AboutmeHomework();
	@Override
	public void onDestory() {
		
	}
	/**
	 * Swaps in the caller's list without copying it and redraws every row.
	 */
	public void setAboutmeHomework(List<AboutmeHomework> result) {
		list = result;
		notifyDataSetChanged();
	}
	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and caches its views in a TrackRecordHolder tag; a
		// recycled row reuses that holder.
		if(convertView==null){
			convertView = View.inflate(parent.getContext(), R.layout.fragment_atme_item, null);
			holder = new TrackRecordHolder();
			holder.view_img = (RelativeLayout) convertView.findViewById(R.id.weeklyfeed_weekly_detail_view_feedback_img);
			holder.iv_avatar = (ImageView) convertView.findViewById(R.id.comment_track_record_iv_avatar);
			holder.tv_name = (TextView) convertView.findViewById(R.id.comment_track_record_tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.comment_track_record_tv_date);
			holder.tv_content = (TextView) convertView.findViewById(R.id.comment_track_record_tv_content);
			holder.tv_from = (TextView) convertView.findViewById(R.id.comment_track_record_tv_from);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.weeklyfeed_detail_iv_feedback_img);
			holder.iv_video = (ImageView) convertView.findViewById(R.id.weeklyfeed_detail_iv_feedback_videoTag);
			holder.feedback_img_voice = (LinearLayout) convertView.findViewById(R.id.feedback_view_video);
			holder.view_voice = convertView.findViewById(R.id.feedback_view_voice);
			holder.pb_audio = (ProgressBar) convertView.findViewById(R.id.comment_track_record_pb_progress);
			holder.iv_audio = (ImageView) convertView.findViewById(R.id.comment_track_record_iv_voice);
			holder.tv_audio_time = (TextView) convertView.findViewById(R.id.comment_track_record_tv_musictime);
			convertView.setTag(holder);
		}else{
			holder = (TrackRecordHolder) convertView.getTag();
		}
		data = list.get(position);
		System.out.println("list " + data.getContent() + ";" + data.getEn_name()+ ";" + data.getPublisher()+ ";" + data.getCreated_at()+ ";" + data.getImg_res()
				+ ";" + data.getVideo_duration());
		holder.tv_name.setText(data.getEn_name());
		holder.tv_from.setText(String.format(parent.getContext().getString(R.string.title_from_weekly), data.getPublisher(), data.getContent()));	
		
		//对成绩的图片视频进行赋值操作
				boolean hasMedia = false;
				// hasMedia records whether an image or a video was shown, so the text branch stays
				// off for that row even when content exists. An image takes priority over a video,
				// and the bean goes into iv_img's default tag for the click handler.
				if(!StringUtils.isEmpty(data.getImg_res())){
					hasMedia = true;
					Log.d("yhp", "aaaaaa---"+"data.getImg_res():"+data.getImg_res());
					holder.tv_content.setVisibility(View.GONE);
					holder.view_voice.setVisibility(View.GONE);
					holder.iv_video.setVisibility(View.GONE);
					holder.view_img.setVisibility(View.VISIBLE);
					holder.feedback_img_voice.setVisibility(View.VISIBLE);
					holder.view_voice.setVisibility(View.GONE);
					holder.iv_img.setOnClickListener(clickListener);
					holder.iv_img.setTag(data);
					//本地有些图片是以本地文件形式获取，其他皆为网络url地址
					//判断是否为网络地址资源，在根据网络地址资源类型做相应处理操作
					if(data.getImg_res().startsWith("http://")){
						// A remote image loads through makeToUpyunKey_thumb with the "!thumb"
						// argument rather than the raw URL.
						FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(data.getImg_res(), "!thumb"), holder.iv_img);
					}else{
						FLParametersProxyFactory.getProxy().getImageManager().displayImage("file://" + data.getImg_res(), holder.iv_img, FLParametersProxyFactory.getProxy().getImageManager().getOptionsDisk());
					}
				} else if (!StringUtils.isEmpty(data.getVideo_res())&&!StringUtils.isEmpty(data.getVideo_thumb())
						&& data.getVideo_duration() > 0) {	
					// A video needs a resource, a thumbnail and a positive duration. Its thumbnail
					// fills iv_img, while iv_video overlays it and carries the bean in its default
					// tag and the holder under tag_second.
					hasMedia = true;
					Log.d("yhp", "data.getVideo_res():"+data.getVideo_res());
					holder.tv_content.setVisibility(View.GONE);
					holder.view_voice.setVisibility(View.GONE);
					holder.iv_video.setVisibility(View.VISIBLE);
					holder.feedback_img_voice.setVisibility(View.VISIBLE);
					holder.iv_video.setOnClickListener(clickListener);
					holder.view_img.setVisibility(View.VISIBLE);
					holder.iv_video.setTag(data);
					holder.iv_video.setTag(R.id.tag_second, holder);
					if(data.getVideo_thumb().startsWith("http://")){
						FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(data.getVideo_thumb(), "!thumb"), holder.iv_img);
					}else{
						FLParametersProxyFactory.getProxy().getImageManager().displayImage("file://"+data.getVideo_thumb(), holder.iv_img,
								FLParametersProxyFactory.getProxy().getImageManager().getOptionsDisk());
					}
				}

				// Voice is checked separately from media and wins. For an item with both an image
				// and a voice clip, the image branch runs first, and this branch then hides
				// view_img, iv_video and feedback_img_voice, leaving only the voice bubble.
				if (!StringUtils.isEmpty(data.getVoice_res()) && data.getVoice_duration() > 0) {
					Log.d("yhp", "data.getHomework_voice_url():"+data.getVoice_res());
					holder.tv_content.setText(null);
					holder.tv_content.setVisibility(View.GONE);
					// The width grows with duration: the base width up to 100, base plus (duration
					// − 100) up to 300, and base + 200 above that. For example, 180 gives base +
					// 80, and 400 gives base + 200.
					layoutParams = ((View) holder.iv_audio.getParent()).getLayoutParams();
					if (layoutParams != null) {
						if(data.getVoice_duration()>300){
							layoutParams.width = defaultVoiceWidth + 200;	
						}else if(data.getVoice_duration()>100){					
							layoutParams.width =defaultVoiceWidth+(data.getVoice_duration()-100);
						}else{
							layoutParams.width = defaultVoiceWidth;
						}
					}
					holder.tv_content.setVisibility(View.GONE);
					holder.iv_video.setVisibility(View.GONE);
					holder.feedback_img_voice.setVisibility(View.GONE);
					holder.view_img.setVisibility(View.GONE);					
					holder.view_voice.setVisibility(View.VISIBLE);
					// The bean and holder go into the voice view's tags for the caller's
					// clickListener, which receives voice taps here.
					holder.view_voice.setTag(R.id.tag_first, data);
					holder.view_voice.setTag(R.id.tag_second, holder);
					holder.view_voice.setOnClickListener(clickListener);
					audioHelper.onGetView(data.getVoice_res(), data.getVoice_duration(), holder);
				} else if (!hasMedia && !StringUtils.isEmpty(data.getContent())) {
					if(data.getContent().startsWith("@")){
						endIndex=data.getContent().indexOf("  ");
						if(endIndex!=-1){
							builder=new SpannableStringBuilder(data.getContent());
							builder.setSpan(new ForegroundColorSpan(parent.getResources().getColor(R.color.color_track_record_date)), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							holder.tv_content.setText(builder);
						}else{
							holder.tv_content.setText(data.getContent());	
						}
					}else{
						holder.tv_content.setText(data.getContent());
					}
					// Clearing the voice tags and hiding the voice and media views stops a
					// recycled row from carrying the previous item's clip or thumbnail.
					holder.view_voice.setTag(R.id.tag_first, null);
					holder.view_voice.setTag(R.id.tag_second, null);
					holder.tv_content.setVisibility(View.VISIBLE);
					holder.view_voice.setVisibility(View.GONE);
					holder.feedback_img_voice.setVisibility(View.GONE);
				}
			// created_at is in seconds and is scaled by 1000 into milliseconds for Date; zero or
			// less clears the date. Long.parseLong throws NumberFormatException on a null or
			// non-numeric string.
			if(Long.parseLong(data.getCreated_at()) > 0) {
				holder.tv_date.setText(DateTimeUtil.friendly_time(new Date(Long.parseLong(data.getCreated_at()) * 1000)));
			} else {
				holder.tv_date.setText(null);
			}
		return convertView;
	}


	/**
	 * Scratch values for the mention highlight, overwritten for each text row.
	 */
	private SpannableStringBuilder builder;
	
	private int endIndex;
	
	/**
	 * Acts on views with id comment_track_record_ll_voice whose tags hold a LearningWeekly and an
	 * AudioViewHolder, passing the homework voice URL and duration to AudioHelper when both are
	 * present.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.comment_track_record_ll_voice:
				Object tag1 = v.getTag(R.id.tag_first);
				Object tag2 = v.getTag(R.id.tag_second);
				if (tag1 != null && tag1 instanceof LearningWeekly && tag2 != null && tag2 instanceof AudioViewHolder) {
					LearningWeekly comment = (LearningWeekly) tag1;
					AudioViewHolder holder = (AudioViewHolder) tag2;
					if (!StringUtils.isEmpty(comment.getHomework_voice_url()) && comment.getHomework_voice_duration() > 0) {
						audioHelper.onClick(comment.getHomework_voice_url(), comment.getHomework_voice_duration(), holder);
					}
				}
				break;

			default:
				break;
			}
		}
	};
}
