/*
 * Binds AtMeBean items into fragment_atme_item rows that show either a voice clip or the text
 * content, plus the name, a source line and a relative time. getMyView reuses a CommentViewHolder
 * kept in each row's tag. For voice rows it stores the bean and holder as tags on the voice view,
 * so the shared click listener can pass them to the AudioHelper. The holder, data, builder,
 * endIndex and layoutParams fields are scratch values that every getMyView call overwrites.
 */
package cn.galvetor.teacher.adapter.control;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.AudioViewHolder;
import cn.galvetor.teacher.adapter.holder.CommentViewHolder;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.bean.AtMeBean;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.utils.DateTimeUtil;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class AtMeAdapter extends AutoLoadingListAdapter<AtMeBean> {
	private CommentViewHolder holder;
	private AtMeBean data;
	private SpannableStringBuilder builder;
	private int endIndex;
	private int defaultVoiceWidth;
	private AudioHelper audioHelper;
	private ViewGroup.LayoutParams layoutParams;
	
	/**
	 * Keeps the caller's list and AudioHelper as given; the base bubble width is 100 dp converted
	 * to pixels for the screen density.
	 */
	public AtMeAdapter(List<AtMeBean> list, AudioHelper audioHelper) {
		this.list = list;
		this.audioHelper = audioHelper;
		defaultVoiceWidth = DeviceUtils.dip2px(FLParametersProxyFactory.getProxy().getContext(), 100);
	}

	@Override
	public void onDestory() {

	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and caches its child views in a holder stored as the row's
		// tag; a recycled row reads that holder back instead of searching again.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.fragment_atme_item, null);
			holder = new CommentViewHolder();
			holder.iv_avatar = (ImageView) convertView.findViewById(R.id.comment_track_record_iv_avatar);
			holder.tv_name = (TextView) convertView.findViewById(R.id.comment_track_record_tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.comment_track_record_tv_date);
			holder.tv_content = (TextView) convertView.findViewById(R.id.comment_track_record_tv_content);
			holder.tv_from = (TextView) convertView.findViewById(R.id.comment_track_record_tv_from);
			holder.view_voice = convertView.findViewById(R.id.feedback_view_voice);
			holder.pb_audio = (ProgressBar) convertView.findViewById(R.id.comment_track_record_pb_progress);
			holder.iv_audio = (ImageView) convertView.findViewById(R.id.comment_track_record_iv_voice);
			holder.tv_audio_time = (TextView) convertView.findViewById(R.id.comment_track_record_tv_musictime);
			convertView.setTag(holder);
		} else {
			holder= (CommentViewHolder) convertView.getTag();
		}
		data = list.get(position);
		holder.tv_from.setText(String.format(parent.getContext().getString(R.string.title_from_track), data.getPublisher(), data.getContent()));
		System.out.println("EN_NAME-------------"+position+"--"+data.getEn_name()+"");
		holder.tv_name.setText(data.getEn_name());
		// A voice clip needs both a non-empty resource and a positive duration; otherwise the row
		// falls back to text.
		if (!StringUtils.isEmpty(data.getVoice_res()) && data.getVoice_duration() > 0) {
			holder.tv_content.setText(null);
			holder.tv_content.setVisibility(View.GONE);
			// The bubble is the voice icon's parent, and its width grows with duration: it stays
			// at the base up to 100, adds one pixel per unit from 100 to 300, and is capped at
			// base + 200 above 300. For example, 250 gives base + 150.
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
			holder.view_voice.setVisibility(View.VISIBLE);
			// The bean and holder ride on the voice view's tags so the shared listener knows which
			// clip and which row was tapped.
			holder.view_voice.setTag(R.id.tag_first, data);
			holder.view_voice.setTag(R.id.tag_second, holder);
			holder.view_voice.setOnClickListener(listener);
			audioHelper.onGetView(data.getVoice_res(), data.getVoice_duration(), holder);
		} else {
			holder.tv_content.setVisibility(View.VISIBLE);
			// Content starting with "@" has everything before its first double space coloured; for
			// "@Amy  hi", indexOf returns 4 and "@Amy" is coloured.
			if(!StringUtils.isEmpty(data.getContent())&&data.getContent().startsWith("@")){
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
			System.out.println("Content is "+position+"----------"+data.getContent());
			// Clearing both tags makes the listener ignore taps on this recycled row, because it
			// acts only when both tags are set.
			holder.view_voice.setTag(R.id.tag_first, null);
			holder.view_voice.setTag(R.id.tag_second, null);
			holder.view_voice.setVisibility(View.GONE);
		}
		// created_at is in seconds and is multiplied by 1000 for Date's milliseconds; zero or less
		// clears the date. Long.valueOf throws NumberFormatException on a null or non-numeric
		// string.
		if (Long.valueOf(data.getCreated_at()) > 0) {
			holder.tv_date.setText(DateTimeUtil.friendly_time(new Date(Long.valueOf(data.getCreated_at()) * 1000)));
		} else {
			holder.tv_date.setText(null);
		}
		return convertView;
	}
	/**
	 * One listener serves every voice view; it re-checks the tag types and the clip before handing
	 * the tap to AudioHelper.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.feedback_view_voice:
				Object tag1 = v.getTag(R.id.tag_first);
				Object tag2 = v.getTag(R.id.tag_second);
				if (tag1 != null && tag1 instanceof AtMeBean && tag2 != null && tag2 instanceof AudioViewHolder) {
					AtMeBean comment = (AtMeBean) tag1;
					AudioViewHolder holder = (AudioViewHolder) tag2;
					if (!StringUtils.isEmpty(comment.getVoice_res()) && comment.getVoice_duration() > 0) {
						audioHelper.onClick(comment.getVoice_res(), comment.getVoice_duration(), holder);
					}
				}
				break;

			default:
				break;
			}
		}
	};
}
