/*
 * Hosts the message screen by inflating fragment_message and, in fillData, placing a new
 * MessageDataFragment into message_fl. Role-change events are passed to that child only while it
 * is attached. A click listener is registered on the search button.
 */
package cn.galvetor.teacher.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.ui.impl.FLFragment;

/**
 * 消息界面
 */
public class MessageFragment extends FLFragment implements IFLChangeRoleListener, View.OnClickListener{

	/**
	 * Stays null until fillData runs, which is why every use checks both null and isAdded.
	 */
	private MessageDataFragment messageDataFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message, null);
	}

	@Override
	public void initView() {
	}

	@Override
	public void setListener() {
		getView().findViewById(R.id.message_btn_search).setOnClickListener(this);
	}

	@Override
	public void onChangeRoleSuccess() {
		if (messageDataFragment != null && messageDataFragment.isAdded()) {
			messageDataFragment.onChangeRoleSuccess();
		}
	}

	@Override
	public void fillData() {
		messageDataFragment = new MessageDataFragment();
		// replace removes whatever fragment message_fl held before, so each fillData call swaps in
		// a fresh list.
		getFragmentManager().beginTransaction()
				.replace(R.id.message_fl, messageDataFragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_btn_search:
			if (messageDataFragment != null && messageDataFragment.isAdded()) {
			}
			break;

		default:
			break;
		}
	}
}
