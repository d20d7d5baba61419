/*
 * Renders Notification rows with an avatar, name, relative time, role label and description,
 * supplying each row through getMyView for the AutoLoadingListAdapter base. Rows are recycled
 * through a NotificationHolder kept as the view tag. The holder and data fields are overwritten on
 * each call, so they only reflect the last row bound.
 */
package cn.galvetor.teacher.adapter.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.holder.NotificationHolder;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.bean.Notification;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.utils.DateTimeUtil;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class NotificationAdapter extends AutoLoadingListAdapter<Notification> {

	private NotificationHolder	holder;
	private Notification		data;

	public NotificationAdapter(List<Notification> list) {
		super();
		this.list = list;
	}

	@Override
	public void onDestory() {
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if( null == convertView ) {
			convertView = View.inflate(parent.getContext(), R.layout.fragment_notifi_item, null);
			holder = new NotificationHolder();
			holder.iv_avatar = (ImageView) convertView.findViewById(R.id.notifi_item_iv_avatar);
			holder.tv_name = (TextView) convertView.findViewById(R.id.notifi_item_tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.notifi_item_tv_date);
			holder.tv_status = (TextView) convertView.findViewById(R.id.notifi_item_tv_status);
			holder.view_root = (LinearLayout) convertView.findViewById(R.id.notifi_item_root);
			holder.tv_type = (TextView) convertView.findViewById(R.id.notifi_item_tv_type);
			holder.tv_content = (TextView) convertView.findViewById(R.id.notifi_item_tv_content);

			convertView.setTag(holder);
		} else {
			holder = (NotificationHolder) convertView.getTag();
		}

		// Cached in a field, so it is valid only during this call.
		data = list.get(position);

		if( !StringUtils.isEmpty(data.getAvator()) ) {
			FLParametersProxyFactory.getProxy().getImageManager()
					.displayImage(StringUtils.makeToUpyunKey_thumb(data.getAvator(), "!avatar"), holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
		} else {
			FLParametersProxyFactory.getProxy().getImageManager()
					.displayImage("drawable://" + R.drawable.avatar_default_big, holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
		}

		holder.tv_name.setText(data.getEn_name());

		// created_at is a string of seconds, scaled by 1000 into milliseconds for Date; for
		// example "60" becomes 60000 ms. A value that is not numeric makes Long.valueOf throw
		// NumberFormatException. Zero or negative values clear the text so a recycled row shows no
		// stale time.
		if( Long.valueOf(data.getCreated_at()) > 0 ) {
			holder.tv_date.setText(DateTimeUtil.friendly_time(new Date(Long.valueOf(data.getCreated_at()) * 1000)));
		} else {
			holder.tv_date.setText(null);
		}

		// Maps role_id to a display name using the list's context.
		holder.tv_type.setText(StringUtils.getRoleName(parent.getContext(), data.getRole_id()));

		holder.tv_content.setText(data.getDescription());

		return convertView;
	}
}
