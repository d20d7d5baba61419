/*
 * Shows one row per LearningWeekly entry: author avatar and name, posting time, week label, study
 * content and comment count. getMyView keeps a LearningWeeklyHolder in each view's tag and rebinds
 * every field from list.get(position), so recycled rows carry nothing over. The comment area
 * carries its row's entry as a tag and shares the listener passed to the constructor.
 */
package cn.galvetor.teacher.adapter.control;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.holder.LearningWeeklyHolder;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.bean.LearningWeekly;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.utils.DateTimeUtil;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class LearningWeeklyAdapter extends AutoLoadingListAdapter<LearningWeekly> {

    /**
     * Scratch fields overwritten on every getMyView call.
     */
    private LearningWeeklyHolder holder;
    private LearningWeekly data;
    private OnClickListener clickListener;

    public LearningWeeklyAdapter(List<LearningWeekly> list, OnClickListener clickListener) {
        this.list = list;
        this.clickListener = clickListener;
    }

    @Override
    public void onDestory() {
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {

        // Views are inflated and looked up only once; recycled views hand back the same holder
        // from their tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.fragment_learning_weekly_item, null);
            holder = new LearningWeeklyHolder();

            holder.iv_avatar = (ImageView) convertView
                    .findViewById(R.id.learning_weekly_item_iv_avatar);

            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.learning_weekly_item_tv_name);

            holder.tv_date = (TextView) convertView
                    .findViewById(R.id.learning_weekly_item_tv_date);

            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.learning_weekly_item_tv_content);

            holder.tv_tag = (TextView) convertView
                    .findViewById(R.id.learning_weekly_item_tv_tag);

            holder.view_share = convertView
                    .findViewById(R.id.learning_weekly_item_iv_share);

            holder.view_comment = convertView
                    .findViewById(R.id.learning_weekly_item_ll_comment);

            holder.tv_comment = (TextView) convertView
                    .findViewById(R.id.learning_weekly_item_tv_comment);
            convertView.setTag(holder);
        } else {
            holder = (LearningWeeklyHolder) convertView.getTag();
        }

        data = list.get(position);
        if (!StringUtils.isEmpty(data.getAvator())) {

            FLParametersProxyFactory
                    .getProxy()
                    .getImageManager()
                    .displayImage(
                            StringUtils.makeToUpyunKey_thumb(data.getAvator(), "!avatar"),
                            holder.iv_avatar,
                            FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
        } else {
            FLParametersProxyFactory
                    .getProxy()
                    .getImageManager()
                    .displayImage(
                            new StringBuilder().append("drawable://").append(R.drawable.avatar_default_big).toString(),
                            holder.iv_avatar,
                            FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
        }

        holder.tv_name.setText(data.getEn_name());
        // created_at is in seconds; Long.valueOf converts it and * 1000 gives milliseconds, so 60
        // becomes 60,000. Zero or below clears the date so a recycled row shows none.
        if (Long.valueOf(data.getCreated_at()) > 0) {

            holder.tv_date.setText(DateTimeUtil.friendly_time(new Date(Long.valueOf(data.getCreated_at()) * 1000)));
        } else {

            holder.tv_date.setText(null);
        }

        // The week number is inserted into the format_weakly_order string resource with
        // String.format.
        holder.tv_tag.setText(String.format(holder.tv_tag
                .getContext().getString(R.string.format_weakly_order), data.getWeek()));

        //点评评论数大于0，显示数字，否则显示0
        if (data.getComment_num() > 0) {
            holder.tv_comment.setText(Integer.toString(data.getComment_num()));
        } else {
            holder.tv_comment.setText("0");
        }

        // Tagging the row's entry lets the shared listener tell which entry's comment area was
        // tapped.
        holder.view_comment.setTag(data);
        holder.view_comment.setOnClickListener(clickListener);

        holder.tv_content.setText(data.getStudy_content());


        return convertView;
    }

}
