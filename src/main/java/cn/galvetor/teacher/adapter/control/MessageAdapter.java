package cn.galvetor.teacher.adapter.control;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.holder.MessageHolder;
import cn.galvetor.teacher.bean.ParentLitBean;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.utils.StringUtils;

import com.readystatesoftware.viewbadger.BadgeView;

import java.util.List;

/**
 * List of parent conversations, each showing an avatar, an English name, the last message and an
 * unread badge.
 */
public class MessageAdapter extends FLBaseAdapter<ParentLitBean> {

	private MessageHolder	holder;
	private ParentLitBean	data;

	public MessageAdapter(List<ParentLitBean> list) {
		super();
		this.list = list;
	}

	@Override
	public void onDestory() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if( null == convertView ) {
			convertView = View.inflate(parent.getContext(), R.layout.fragment_message_item, null);
			holder = new MessageHolder();
			holder.iv_avatar = (ImageView) convertView.findViewById(R.id.message_item_iv_avatar);
			holder.tv_content = (TextView) convertView.findViewById(R.id.message_item_tv_content);
			holder.tv_name = (TextView) convertView.findViewById(R.id.message_item_tv_name);
			// The badge is created once per inflated view and is anchored to the content text.
			holder.badge3 = new BadgeView(parent.getContext(), holder.tv_content);
			holder.badge3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			holder.badge3.setBadgeBackgroundColor(parent.getContext().getResources().getColor(R.color.badgeColor));
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}

		data = list.get(position);

		if( !StringUtils.isEmpty(data.getAvator()) ) {
			FLParametersProxyFactory.getProxy().getImageManager()
					.displayImage(StringUtils.makeToUpyunKey_thumb(data.getAvator(), "!avatar"), holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
		} else {
			FLParametersProxyFactory.getProxy().getImageManager()
					.displayImage("drawable://" + R.drawable.avatar_default_big, holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
		}

		holder.tv_name.setText(data.getEn_name());

		if( !StringUtils.isEmpty(data.getLast_content()) ) {
			holder.tv_content.setText(data.getLast_content());
			holder.tv_content.setVisibility(View.VISIBLE);
			// Counts above 99 show as "99+". The right padding of 60 makes room for the badge, and
			// it goes back to 0 when the badge is hidden.
			if( data.getNoread() > 0 ) {
				if( data.getNoread() > 99 ) {
					holder.badge3.setText("99+");
				} else {
					holder.badge3.setText(Integer.toString(data.getNoread()));
				}
				holder.tv_content.setPadding(0, 5, 60, 0);
				holder.badge3.show();
			} else {
				holder.tv_content.setPadding(0, 5, 0, 0);
				holder.badge3.hide();
			}
		} else {
			holder.tv_content.setText(null);
			holder.tv_content.setVisibility(View.GONE);
		}
		return convertView;
	}
}
