/*
 * Pull-to-update list of Notification items that serves either received or sent notifications, as
 * chosen by setFragmentType. The base class drives loading. putExtraNetParams adds the paging
 * direction and timestamp, and parseData turns the JSON reply into items. For the sent list,
 * parseData also stamps each item with the logged-in user's name, avatar and first role. Tapping a
 * row opens BaseWebActivity with a URL built from a string-resource template plus the item's
 * fields.
 */
package cn.galvetor.teacher.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.NotificationAdapter;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.Notification;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.beans.Roles;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.ui.activity.BaseWebActivity;
import cn.galvetor.teacher.ui.impl.FLPullToUpdateListFragment;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;

import java.util.List;
import java.util.Map;

/**
 * 收到的&已发的，通知fragment
 */
public class NotificationDataFragment extends
		FLPullToUpdateListFragment<Notification> implements IFLChangeRoleListener {

	/**
	 * A null type acts as "received" throughout: getFragmentType falls back to it, and the other
	 * checks only test for SEND.
	 */
	private FRAGMENT_TYPE type;

	public void setFragmentType(FRAGMENT_TYPE type) {
		this.type = type;
	}

	@Override
	public FRAGMENT_TYPE getFragmentType() {
		if (type == null) {
			return FRAGMENT_TYPE.TYPE_NOTIFICATION_RECEIVE;
		}
		return type;
	}

	@Override
	public AutoLoadingListAdapter<Notification> newAdapter() {
		return new NotificationAdapter(list);
	}

	@Override
	public Class<Notification> getClazz() {
		return Notification.class;
	}

	@Override
	public String getTableName() {
		return null;
	}

	/**
	 * Sent items get the current user's name, avatar, role id and role name, with the role always
	 * taken from index 0 of the login roles; received items are returned as parsed.
	 */
	@Override
	public List<Notification> parseData(String result) {
		List<Notification> list = JsonUtils.parseDataToList(result,
				Notification.class);
		LoginInfo info = FLParametersProxyFactory.getProxy()
				.getAccountManager().getLoginInfo();
		if (type == FRAGMENT_TYPE.TYPE_NOTIFICATION_SEND && list != null
				&& info != null && info.getRoles() != null) {
			for (Notification n : list) {
				n.setEn_name(info.getEn_name());
				n.setAvator(info.getAvator());
				n.setRole_id(((Roles) info.getRoles().get(0)).getRole_id());
				n.setRole_name(((Roles) info.getRoles().get(0)).getName());
			}
		}
		return list;
	}

	/**
	 * Type 2 loads older items ("down") anchored on the last item's created_at; any other type
	 * loads newer ones ("up") anchored on the first item. Example: type 1 with an empty list puts
	 * type=up and refreshTime=0 and returns 0 instead of 1.
	 */
	@Override
	public int putExtraNetParams(int type, Map<String, String> map) {
		if (type == 2) {
			map.put("type", "down");
			if (list != null && list.size() > 0) {
				map.put("refreshTime", list.get(list.size() - 1).getCreated_at());
			}
		} else {
			map.put("type", "up");
			if (list != null && list.size() > 0) {
				map.put("refreshTime", list.get(0).getCreated_at());
			} else {
				type = 0;
				map.put("refreshTime", 0 + "");
			}
		}
		return type;
	}

	@Override
	public void initPromptView() {
		initPromptView(getView());
	}

	@Override
	public void setListener() {
		super.setListener();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows count in the click position, so with one header a click at position
				// 3 maps to list index 2.
				position -= mListView.getHeaderViewsCount();
				if (position < 0 || list == null || position >= list.size()) {
					return;
				}
				Intent intent = new Intent(activity, BaseWebActivity.class);
				int format;
				if (type == FRAGMENT_TYPE.TYPE_NOTIFICATION_SEND) {
					format = R.string.url_notif_posted;
				} else {
					format = R.string.url_notif_teacher;
				}
				// The resource template is filled with the portal base address, then the query
				// string is appended; role name, English name and avatar pass through Uri.encode
				// so spaces or '&' in them cannot break the query.
				intent.putExtra(
						"url",
						String.format(activity.getString(format),
								"http://portal.example/")
								+ "?notif_id="
								+ list.get(position).getNoti_id()
								+ "&is_appr="
								+ list.get(position).getIs_appr()
								+ "&role_name="
								+ Uri.encode(list.get(position).getRole_name())
								+ "&en_name="
								+ Uri.encode(list.get(position).getEn_name())
								+ "&avator="
								+ Uri.encode(list.get(position).getAvator()));
				intent.putExtra("title",
						activity.getString(R.string.title_noti));
				IntentUtils.startActivity(activity, intent,
						ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
			}
		});
	}

	@Override
	public void onChangeRoleSuccess() {
	}
}
