/*
 * Fills the rows of a comment list where each CommentDetail may carry text, a voice clip, or both.
 * getMyView reuses views through a CommentViewHolder stored as the view's tag, colors a leading
 * "@name" prefix, sizes the voice bubble by clip duration, and hands voice rows to the shared
 * AudioHelper. The voice view carries the row's data and holder as tags, so one click listener can
 * start playback without knowing the position. onDestory clears and drops the list, so no row can
 * be built after it.
 */
package cn.galvetor.teacher.adapter.control;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.AudioViewHolder;
import cn.galvetor.teacher.adapter.holder.CommentViewHolder;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.bean.CommentDetail;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.utils.DateTimeUtil;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class CommentAdapter extends AutoLoadingListAdapter<CommentDetail> {

    /**
     * Scratch fields overwritten on every getMyView call; they carry nothing from one row to the
     * next.
     */
    private CommentViewHolder holder;
    private CommentDetail data = new CommentDetail();
    private int endIndex;
    private SpannableStringBuilder builder;
    private ViewGroup.LayoutParams voiceLayoutParams;
    private AudioHelper commentAudioHelper;
    /**
     * 100 dip converted to pixels for this device, computed once in the constructor; it is the
     * base width of the voice bubble.
     */
    private int defaultVoiceWidth;

    public CommentAdapter(List<CommentDetail> list, AudioHelper commentAudioHelper) {
        this.list = list;
        this.commentAudioHelper = commentAudioHelper;
        defaultVoiceWidth = DeviceUtils.dip2px(FLParametersProxyFactory.getProxy().getContext(), 100);
    }

    @Override
    public void onDestory() {
        if (list != null) {
            // Clears the very list object the caller passed in, since the constructor stored that
            // same reference.
            list.clear();
        }
        list = null;
        data = null;
        holder = null;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {

        // A new view gets its holder stored as a tag; a recycled one returns its holder. Either
        // way, every field below must be reset for the new row.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.view_comment_track_record, null);

            holder = new CommentViewHolder();

            holder.iv_avatar = (ImageView) convertView
                    .findViewById(R.id.comment_track_record_iv_avatar);

            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.comment_track_record_tv_name);

            holder.tv_date = (TextView) convertView
                    .findViewById(R.id.comment_track_record_tv_date);

            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.comment_track_record_tv_content);

            holder.view_voice = convertView
                    .findViewById(R.id.comment_track_record_ll_voice);

            holder.pb_audio = (ProgressBar) convertView
                    .findViewById(R.id.comment_track_record_pb_progress);

            holder.iv_audio = (ImageView) convertView
                    .findViewById(R.id.comment_track_record_iv_voice);

            holder.tv_audio_time = (TextView) convertView
                    .findViewById(R.id.comment_track_record_tv_musictime);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        if (data != null) {
            data = null;
        }
        data = list.get(position);
        if (!StringUtils.isEmpty(data.getAvator())) {

            FLParametersProxyFactory.getProxy().getImageManager().displayImage(
                    StringUtils.makeToUpyunKey_thumb(data.getAvator(), "!avatar"), holder.iv_avatar,
                    FLParametersProxyFactory.getProxy().getImageManager().getOptionsIconParent());
        } else {
            FLParametersProxyFactory
                    .getProxy()
                    .getImageManager()
                    .displayImage(
                            new StringBuilder().append("drawable://").append(R.drawable.avatar_default_parent).toString(),
                            holder.iv_avatar,
                            FLParametersProxyFactory.getProxy().getImageManager().getOptionsIconParent());
        }

        holder.tv_name.setText(data.getEn_name());

        // A row counts as voice only when voice_res is non-empty and the duration is positive;
        // otherwise it takes the text-only branch.
        if (!StringUtils.isEmpty(data.getVoice_res()) && data.getVoice_duration() > 0) {
            Log.d("TTT", "vvvvvv  not empty data voice");
            if (!StringUtils.isEmpty(data.getContent())) {

                if (data.getContent().startsWith("@")) {
                    //无论是点评人名字 还是评论对象名字，中间 用两个空格键分割开
                    endIndex = data.getContent().indexOf("  ");
                    // With no double space, indexOf gives -1 and the text is shown plain. For
                    // "@Amy  hello", endIndex is 4 and only "@Amy" is colored.
                    if (endIndex != -1) {

                        //两个空格之前的部分用高亮颜色显示
                        builder = new SpannableStringBuilder(data.getContent());
                        builder.setSpan(new ForegroundColorSpan(parent.getResources().getColor(R.color.color_track_record_date)),
                                0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.tv_content.setText(builder);
                    } else {
                        holder.tv_content.setText(data.getContent());
                    }
                } else {

                    holder.tv_content.setText(data.getContent());
                }

                // These lines clear and hide the voice view, but the steps after this if-else set
                // its tags and visibility again, so a row with both voice and text ends up showing
                // both.
                holder.view_voice.setTag(R.id.tag_first, null);
                holder.view_voice.setTag(R.id.tag_second, null);
                holder.view_voice.setVisibility(View.GONE);
                //voice_res和content两者当前都存在的情况下，都需要显示
                holder.tv_content.setVisibility(View.VISIBLE);
            } else {

                // Voice without text: the text view is emptied and hidden so a recycled row shows
                // no leftover text.
                holder.tv_content.setText(null);
                holder.tv_content.setVisibility(View.GONE);
            }

            // The click listener reads these two tags, and they must be set on every bind because
            // the view may have been recycled from another row.
            holder.view_voice.setTag(R.id.tag_first, data);
            holder.view_voice.setTag(R.id.tag_second, holder);
            holder.view_voice.setOnClickListener(listener);

            // The voice bubble is the parent of iv_audio; its layout params are changed in place.
            voiceLayoutParams = ((View) (holder.iv_audio.getParent())).getLayoutParams();
            if (voiceLayoutParams != null) {
                //音频长度 长一些的 背景框也要跟着长一些
                if (data.getVoice_duration() > 300) {
                    // Duration above 100 adds that many raw pixels, capped at 200. With a 300 px
                    // base, duration 80 gives 300, 250 gives 450, and 300 or more gives 500.
                    voiceLayoutParams.width = defaultVoiceWidth + 200;
                } else if (data.getVoice_duration() > 100) {
                    voiceLayoutParams.width = defaultVoiceWidth + (data.getVoice_duration() - 100);
                } else {
                    voiceLayoutParams.width = defaultVoiceWidth;
                }
            }
            holder.view_voice.setVisibility(View.VISIBLE);
            // Passes the clip and holder to the AudioHelper on every bind, recycled views
            // included.
            commentAudioHelper.onGetView(data.getVoice_res(), data.getVoice_duration(), holder);
        } else {

            // Text-only rows use the same "@name" highlighting; content that is empty or lacks a
            // leading @ is set unchanged.
            if (!StringUtils.isEmpty(data.getContent()) && data.getContent().startsWith("@")) {
                Log.d("TTT", "vvvvvv  not empty content");
                //无论是点评人名字 还是评论对象名字，中间 用两个空格键分割开
                endIndex = data.getContent().indexOf("  ");
                if (endIndex != -1) {

                    //两个空格之前的部分用高亮颜色显示
                    builder = new SpannableStringBuilder(data.getContent());
                    builder.setSpan(new ForegroundColorSpan(parent.getResources().getColor(R.color.color_track_record_date)),
                            0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.tv_content.setText(builder);
                } else {
                    holder.tv_content.setText(data.getContent());
                }
            } else {
                holder.tv_content.setText(data.getContent());
            }
            // Nulling the tags makes the listener ignore clicks on this row's hidden voice view.
            holder.view_voice.setTag(R.id.tag_first, null);
            holder.view_voice.setTag(R.id.tag_second, null);
            holder.view_voice.setVisibility(View.GONE);
            holder.tv_content.setVisibility(View.VISIBLE);
        }


        Log.d("TTT", "vvvvvv  data.getCreated_at()"+data.getCreated_at());
        // created_at is converted with Long.valueOf and treated as seconds, so 90 becomes 90,000
        // ms. Zero or below leaves the date blank.
        if (Long.valueOf(data.getCreated_at()) > 0) {

            holder.tv_date.setText(DateTimeUtil.friendly_time(new Date(Long.valueOf(data.getCreated_at()) * 1000)));
        } else {

            holder.tv_date.setText(null);
        }
        Log.d("TTT", "vvvvvvvvvvv3");
        return convertView;
    }

    /**
     * One listener serves all rows; it ignores any view other than the voice view.
     */
    private OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.comment_track_record_ll_voice:
                    Object object1 = v.getTag(R.id.tag_first);
                    Object object2 = v.getTag(R.id.tag_second);
                    // Both tags must be present and of the right type. The holder check passes
                    // only if the CommentViewHolder stored in the tag is an AudioViewHolder.
                    if (object1 != null && object1 instanceof CommentDetail && object2 != null && object2 instanceof AudioViewHolder) {
                        CommentDetail temp = (CommentDetail) object1;
                        AudioViewHolder audioHolder = (AudioViewHolder) object2;
                        // Repeats the voice test from getMyView on the tagged data before asking
                        // the helper to play.
                        if (!StringUtils.isEmpty(temp.getVoice_res()) && temp.getVoice_duration() > 0) {
                            commentAudioHelper.onClick(temp.getVoice_res(), temp.getVoice_duration(), audioHolder);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };


}
