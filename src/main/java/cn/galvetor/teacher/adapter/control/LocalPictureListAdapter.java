package cn.galvetor.teacher.adapter.control;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.holder.MaterialHolder;
import cn.galvetor.teacher.bean.Picture;
import cn.galvetor.teacher.core.FLParametersProxyFactory;

import java.util.List;

public class LocalPictureListAdapter extends FLBaseAdapter<Picture> {

    private MaterialHolder holder;
    private List<String> selectedList;
    private OnClickListener clickListener;
    /**
     * Height in pixels given to every cell's root, while the width fills the parent.
     */
    private int maxWidth;

    public LocalPictureListAdapter(List<Picture> list, List<String> selectedList, int maxWidth, OnClickListener clickListener) {
        this.list = list;
        this.selectedList = selectedList;
        this.maxWidth = maxWidth;
        this.clickListener = clickListener;
    }

    @Override
    public void onDestory() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.activity_materia_item, null);

            holder = new MaterialHolder();

            holder.iv_img = (ImageView) convertView
                    .findViewById(R.id.material_item_iv_img);

            holder.iv_status = (ImageView) convertView
                    .findViewById(R.id.material_item_iv_status);
            // Set once on inflation, so recycled views keep the listener and only the tags below
            // change per row.
            holder.iv_status.setOnClickListener(clickListener);

            holder.iv_videotag = (ImageView) convertView
                    .findViewById(R.id.material_item_iv_videotag);
            // Layout params are adjusted only when the view is first inflated; a null value skips
            // sizing.
            ViewGroup.LayoutParams lp = convertView.findViewById(R.id.material_item_root).getLayoutParams();
            if(lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = maxWidth;
            }

            convertView.setTag(holder);
        } else {
            holder = (MaterialHolder) convertView.getTag();
        }
        holder.iv_status.setTag(R.id.tag_first, position);
        holder.iv_status.setTag(R.id.tag_second, holder);
        FLParametersProxyFactory
                .getProxy()
                .getImageManager()
                .displayImage("file://" + list.get(position).getUrl(), holder.iv_img,
                        FLParametersProxyFactory.getProxy().getImageManager().getOptionsDisk());

        // Membership is tested by URL string. Selected cells use alpha 150 out of 255, and
        // unselected cells are reset to full opacity.
        if (selectedList.contains(list.get(position).getUrl())) {
            holder.iv_img.setAlpha(150);
            holder.iv_status
                    .setImageResource(R.drawable.s1_btn_selected);
        } else {
            holder.iv_img.setAlpha(255);
            holder.iv_status
                    .setImageResource(R.drawable.s1_btn_selected_pressed);
        }


        return convertView;

    }
}
