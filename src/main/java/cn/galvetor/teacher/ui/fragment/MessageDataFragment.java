/*
 * Shows the teacher's message list as an indexed list of ParentLitBean rows, using
 * MessageIndexableAdapter and the list, adapter, list view and activity fields that
 * FLIndexableListFragment provides. Clicks go to a different screen depending on the row. Row 0
 * opens the at-me screen and clears its badge. Row 1 opens the homework screen for a result and
 * clears its count. Any later row opens a chat with that entry and marks it read. Unread counts
 * live on the adapter's shared static unReadMsg object, so clearing them changes what every user
 * of that adapter sees.
 */
package cn.galvetor.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.control.MessageIndexableAdapter;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.ParentLitBean;
import cn.galvetor.teacher.bean.StudentBean;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.ui.activity.AtMeActivity;
import cn.galvetor.teacher.ui.activity.ChatActivity;
import cn.galvetor.teacher.ui.activity.MehomeworkActivity;
import cn.galvetor.teacher.ui.impl.FLIndexableListFragment;
import cn.galvetor.teacher.utils.IntentUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MessageDataFragment extends FLIndexableListFragment<ParentLitBean>
		implements IFLChangeRoleListener {

	@Override
	public FRAGMENT_TYPE getFragmentType() {
		return FRAGMENT_TYPE.TYPE_MESSAGE_DATA;
	}

	@Override
	public FLBaseAdapter<ParentLitBean> newAdapter() {
		return new MessageIndexableAdapter(list);
	}

	/**
	 * Returns a new empty map, so no extra request parameters are sent; the login info is read but
	 * nothing from it is put into the map.
	 */
	@Override
	public Map<String, String> getNetParams() {
		LoginInfo info = FLParametersProxyFactory.getProxy()
				.getAccountManager().getLoginInfo();
		Map<String, String> map = new HashMap<String, String>();
		if (info != null) {
			info.getRoles();
		}
		return map;
	}

	@Override
	public Class<ParentLitBean> getClazz() {
		return ParentLitBean.class;
	}

	@Override
	public String getTableName() {
		return null;
	}

	@Override
	public void onChangeRoleSuccess() {
	}

	/**
	 * The scroll listener comes from the shared image manager, so this list's scrolling is
	 * reported to that manager.
	 */
	@Override
	public void setListener() {
		// 设置监听
		mListView.setOnScrollListener(FLParametersProxyFactory.getProxy()
				.getImageManager().getScrollListener());
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows from index 2 on are chat entries, and the upper bound stops clicks on rows
				// past the data: with 4 items, position 5 does nothing here.
				if (position >= 2 && list != null && position < list.size()) {
					Intent intent = new Intent(activity, ChatActivity.class);
					intent.putExtra("INTENT_EXTRA_KEY_DATA",
							(Serializable) list.get(position));
					IntentUtils.startActivity(activity, intent,
							ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
					// The unread count is zeroed after the chat is launched, and the adapter
					// refresh is posted 200 ms later on the list view's queue, so the cleared
					// count is redrawn after this click handler returns.
					list.get(position).setNoread(0);
					mListView.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
						}
					}, 200);
				}
				// Row 0 clears both the badge view in the host activity and the shared at-me
				// comment count; setting the adapter again rebuilds the list's views so the row
				// shows the zero count.
				if(position == 0){
					// 清除顶部提示
					activity.findViewById(R.id.common_view_top_badge_right).setVisibility(
							View.GONE);
					MessageIndexableAdapter.unReadMsg.setAtme_comment_num(0);
					if (mAdapter != null) {
						mListView.setAdapter(mAdapter);
					}
					Intent intent = new Intent(activity, AtMeActivity.class);
					startActivity(intent);
				}
				// Row 1 starts the homework screen for a result with request code 220, and the
				// slide animation is applied right after the start call.
				if(position == 1){
					Intent intent = new Intent(activity, MehomeworkActivity.class);
					intent.putExtra("INTENT_EXTRA_KEY_DATA",
							(Serializable) list.get(position));
					startActivityForResult(intent, 220);
					activity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					
					// 清除微作业提示
					MessageIndexableAdapter.unReadMsg.setAtme_homework_num(0);
					if (mAdapter != null) {
						mListView.setAdapter(mAdapter);
					}
				}
			}

		});
	}

	/**
	 * Only an OK result with request code 218 is looked at; a null intent or a missing extra ends
	 * the handling early.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 218) {
			if (data == null) {
				return;
			}
			Object obj = data.getSerializableExtra("INTENT_EXTRA_KEY_DATA");
			if (obj == null) {
				return;
			}
			boolean isStudent = obj instanceof StudentBean;
		}
	}
}
