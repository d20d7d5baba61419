/*
 * Binds TeacherBean items to rows showing a square avatar, the English name and a role name.
 * getView inflates view_teacher_item only when no recycled row is passed in and caches its views
 * in a TeacherHolder stored as the row's tag, which later calls read back. onDestory clears the
 * cached holder and layout params.
 */
package cn.galvetor.teacher.adapter.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.holder.TeacherHolder;
import cn.galvetor.teacher.bean.TeacherBean;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.List;

/**
 * @说明 老师适配器
 */
public class TeacherAdapter extends FLBaseAdapter<TeacherBean> {
    /**
     * Points at the holder of the row being bound; each getView call reassigns it before use.
     */
    private TeacherHolder holder;
    private TeacherBean data;
    /**
     * 容器布局参数
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * 容器宽度
     */
    private int itemWidth;

    public TeacherAdapter(List<TeacherBean> list, int itemWidth) {
        this.list = list;
        this.itemWidth = itemWidth;
    }

    @Override
    public void onDestory() {
        layoutParams = null;
        holder = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.view_teacher_item, null);
            holder = new TeacherHolder();
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.teacher_item_iv_avatar);
            // The avatar's layout params are changed in place to itemWidth by itemWidth; this runs
            // only at inflation because a recycled row keeps the size it was given.
            layoutParams = holder.iv_avatar.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            holder.tv_name = (TextView) convertView.findViewById(R.id.teacher_item_tv_name);
            holder.tv_type = (TextView) convertView.findViewById(R.id.teacher_item_tv_type);
            convertView.setTag(holder);
        } else {
            holder = (TeacherHolder) convertView.getTag();
        }
        data = list.get(position);
        if (!StringUtils.isEmpty(data.getAvator())) {
            FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(data.getAvator(), "!avatar"), holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
        } else {
            FLParametersProxyFactory.getProxy().getImageManager().displayImage("drawable://" + R.drawable.avatar_default_big, holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
        }
        holder.tv_name.setText(data.getEn_name());
        // The role label comes from StringUtils.getRoleName with the record's role_id and the
        // parent's context.
        holder.tv_type.setText(StringUtils.getRoleName(parent.getContext(), data.getRole_id()));
        return convertView;
    }

}
