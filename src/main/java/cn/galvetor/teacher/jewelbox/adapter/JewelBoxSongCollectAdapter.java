/*
 * Adapter that renders a list of song beans as rows showing a 1-based position, the title and the
 * author. Each row view is inflated once, and its child views are cached in a JewelBoxSwipeHolder
 * stored as the view's tag; every later getView call only refills the text. The list field is
 * public so that callers can replace it and then call notifyDataSetChanged to redraw.
 */
package cn.galvetor.teacher.jewelbox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxSongGridBean;
import cn.galvetor.teacher.jewelbox.holder.JewelBoxSwipeHolder;

import java.util.List;

/**
 * 主页收藏音乐界面的适配器
 */
public class JewelBoxSongCollectAdapter extends BaseAdapter {
    private Context context;
    public List<JewelBoxSongGridBean> list;

    public JewelBoxSongCollectAdapter(List<JewelBoxSongGridBean> list, Context context) {
        super();
        this.list = list;
        this.context = context;
    }

    private int flagDownload = 0;//标记位
    private JewelBoxSwipeHolder holder;

    @Override
    public int getCount() {
        // The list must be non-null once the adapter is attached, because the count is read
        // straight from it.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so callers read rows from the list
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so the row is inflated and its views
        // are looked up once; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.fragment_jewelbox_collect_items, null);
            holder = new JewelBoxSwipeHolder();
            holder.jewel_collect_is_download = (ImageView) convertView.findViewById(R.id.jewel_collect_is_download);//是否已下载显示
            holder.jewel_collect_position = (TextView) convertView.findViewById(R.id.jewel_collect_position);//位置顺序
            holder.jewel_collect_musicname = (TextView) convertView.findViewById(R.id.jewel_collect_musicname);//音乐名字
            holder.jewel_collect_musicauthor = (TextView) convertView.findViewById(R.id.jewel_collect_musicauthor);//音乐作者
            convertView.setTag(holder);
        } else {
            holder = (JewelBoxSwipeHolder) convertView.getTag();
        }
        // The index is shifted to be 1-based, so row 0 shows "1".
        holder.jewel_collect_position.setText(String.valueOf(position+1));//序号
        holder.jewel_collect_musicname.setText((list.get(position).getTitle()).toString());//设置title
        holder.jewel_collect_musicauthor.setText((list.get(position).getAuthor()).toString());//设置author
        return convertView;
    }
}
