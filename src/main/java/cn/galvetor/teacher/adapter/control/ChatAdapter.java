/*
 * Builds the rows of a chat conversation between the logged-in teacher and one parent.
 * getItemViewType compares each message's from_id with the teacher's uid. Message type 1 gets an
 * info card layout, and other types get a left bubble (not the teacher) or a right bubble (the
 * teacher). getView copies ChatBean fields into a fresh ChatHolder and loads images through the
 * shared image manager from FLParametersProxyFactory. The AdapterControl passed in decides whether
 * avatars are loaded, and the OnClickListener is attached to image messages.
 */
package cn.galvetor.teacher.adapter.control;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.holder.ChatHolder;
import cn.galvetor.teacher.bean.AdapterControl;
import cn.galvetor.teacher.bean.ChatBean;
import cn.galvetor.teacher.bean.ParentLitBean;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.utils.DateTimeUtil;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class ChatAdapter extends FLBaseAdapter<ChatBean> {
    /**
     * Supplies the avatar for every bubble whose sender is not the teacher.
     */
    private ParentLitBean fromParent;
    private ChatBean data;
    private OnClickListener clickListener;
    private LoginInfo loginInfo;
    private AdapterControl adapterControl;

    public ChatAdapter(List<ChatBean> list, ParentLitBean fromParent, OnClickListener clickListener, AdapterControl adapterControl) {
        this.list = list;
        this.fromParent = fromParent;
        this.clickListener = clickListener;
        this.adapterControl = adapterControl;
    }

    /**
     * This field initializer runs before the constructor body, so the uid is read once when the
     * adapter is created; a later login change is not seen by getItemViewType.
     */
    private long teacher_id = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo().getUid();

    @Override
    public void onDestory() {
    }

    @Override
    public int getItemViewType(int position) {
        Log.d("yhp", "teacher_id----->" + teacher_id);
        Log.d("yhp", "list.get(position).getFrom_id()----->" + list.get(position).getFrom_id());
        // Returns 1 for the teacher's own messages and 0 for everything else. For example, with
        // uid 42, from_id 42 gives 1 and from_id 7 gives 0. These two values must match
        // getViewTypeCount.
        return list.get(position).getFrom_id() == teacher_id ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 and 1), or the list may hand back a
        // convertView built for the other layout.
        return 2;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChatHolder holder;
        // Kept in a field but only used during this call; each getView overwrites it.
        data = list.get(position);
        /**
         * 图文ViewType==1
         */
        if (data.getType() == 1) {
            // Both branches inflate a new view on every call and ignore convertView; this one also
            // stores no holder tag. Type 1 uses the info card layout whatever the sender, so the
            // view type plays no part here.
            convertView = View.inflate(parent.getContext(), R.layout.common_im_item_info, null);
            holder = new ChatHolder();

            holder.date = (TextView) convertView.findViewById(R.id.common_info_date);
            holder.title = (TextView) convertView.findViewById(R.id.common_info_title);
            holder.pic = (ImageView) convertView.findViewById(R.id.common_info_pic);
            holder.des = (TextView) convertView.findViewById(R.id.common_info_des);

            // created_at is in seconds; multiplying by 1000L converts it to milliseconds in long
            // arithmetic, so 1,500 becomes 1,500,000.
            holder.date.setText(DateTimeUtil.friendly_time(new Date(data.getCreated_at() * 1000L)));
            holder.title.setText(data.getOther().getTitle());
            // The pic key is passed through makeToUpyunKey_thumb with the "!thumb" suffix before
            // loading.
            FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(data.getOther().getPic(), "!thumb"), holder.pic);
            holder.des.setText(data.getOther().getDescription());
        } else {
            // The bubble side follows the sender: view type 0 inflates the left layout, and any
            // other value inflates the right one.
            switch (getItemViewType(position)) {
                case 0:
                    convertView = View.inflate(parent.getContext(), R.layout.common_im_item_left, null);
                    break;

                default:
                    convertView = View.inflate(parent.getContext(), R.layout.common_im_item_right, null);
                    break;
            }
            // Read again on each call so the own-avatar branch below uses the current avatar.
            loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();

            holder = new ChatHolder();
            holder.iv_avatar = (ImageView) convertView
                    .findViewById(R.id.im_iv_avatar);

            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.im_tv_content);

            holder.iv_img = (ImageView) convertView
                    .findViewById(R.id.im_iv_img);

            holder.tv_date = (TextView) convertView
                    .findViewById(R.id.im_tv_date);

            holder.description = (TextView) convertView
                    .findViewById(R.id.description);

            // When AdapterControl turns images off, the avatar view is left as inflated.
            if (adapterControl.isShowImg()) {
                if (getItemViewType(position) == 1) {// 自己
                    if (!StringUtils.isEmpty(loginInfo.getAvator())) {

                        FLParametersProxyFactory.getProxy().getImageManager().displayImage(
                                StringUtils.makeToUpyunKey_thumb(loginInfo.getAvator(), "!avatar"),
                                holder.iv_avatar,
                                FLParametersProxyFactory
                                        .getProxy()
                                        .getImageManager().getOptionsIcon());

                    } else {
                        FLParametersProxyFactory
                                .getProxy()
                                .getImageManager().displayImage(
                                        new StringBuilder().append("drawable://").append(R.drawable.avatar_default_big)
                                                .toString(), holder.iv_avatar,
                                FLParametersProxyFactory
                                        .getProxy()
                                        .getImageManager().getOptionsIcon());
                    }
                } else {
                    if (!StringUtils.isEmpty(fromParent.getAvator())) {
                        FLParametersProxyFactory.getProxy().getImageManager().displayImage(
                                StringUtils.makeToUpyunKey_thumb(fromParent.getAvator(), "!avatar"),
                                        holder.iv_avatar,
                                FLParametersProxyFactory
                                        .getProxy()
                                        .getImageManager()
                                        .getOptionsIconParent());
                    } else {
                        FLParametersProxyFactory
                                .getProxy()
                                .getImageManager()
                                .displayImage(
                                        new StringBuilder().append("drawable://").append(R.drawable.avatar_default_parent)
                                                .toString(),
                                        holder.iv_avatar,
                                FLParametersProxyFactory
                                        .getProxy()
                                        .getImageManager()
                                        .getOptionsIconParent());
                    }
                }
            }

            switch (data.getType()) {
                case 0:
                    // The literal string "null" is treated like a missing image, so such messages
                    // fall through to the text branch.
                    if (data.getImg_res() != null
                            && !data.getImg_res().equals("null")) {
                        holder.tv_content.setText(null);
                        holder.tv_content.setVisibility(View.GONE);

                        holder.iv_img.setVisibility(View.VISIBLE);
                        FLParametersProxyFactory.getProxy().getImageManager()
                                .displayImage(
                                        StringUtils.makeToUpyunKey_thumb(data.
                                                getImg_res(), "!thumb"), holder.iv_img);
                        // Only real image rows get the click listener; the text branch clears it
                        // so taps on a hidden image do nothing.
                        holder.iv_img.setOnClickListener(clickListener);

                    } else {
                        /**
                         * 下面的是TextView
                         */
                        holder.iv_img.setVisibility(View.GONE);
                        holder.tv_content.setVisibility(View.VISIBLE);
                        holder.iv_img.setOnClickListener(null);

                        holder.tv_content.setVisibility(View.VISIBLE);
                        holder.tv_content.setText(data.getContent());


                    }
                    break;
                // Types 2 to 5 show the attached item's title, thumbnail and description together
                // in the bubble. Types not listed here get only their date.
                case 2:
                case 3:
                case 4:
                case 5:
                    holder.tv_content.setText(data.getOther().getTitle());
                    holder.tv_content.setVisibility(View.VISIBLE);

                    FLParametersProxyFactory.getProxy().getImageManager().displayImage(
                            StringUtils.makeToUpyunKey_thumb(data.getOther().getPic(), "!thumb"), holder.iv_img);
                    holder.iv_img.setVisibility(View.VISIBLE);

                    holder.description.setVisibility(View.VISIBLE);
                    holder.description.setText(data.getOther().getDescription());

                    break;
                default:
                    break;
            }

            holder.tv_date
                    .setText(DateTimeUtil.friendly_time(new Date(data.getCreated_at() * 1000L)));
        }
        return convertView;
    }
}
