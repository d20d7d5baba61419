/*
 * Shows the jewel box home screen. Four tiles each open a song, story, book or cloud classroom
 * activity, and four labels show how many items each section holds. When the view is created, the
 * fragment checks the network and, if it is available, starts BoxFragmentMainTask. That task shows
 * a load dialog, posts to the count URL in the background and, on a "1001" reply, writes the four
 * counts into the labels. Account and role change callbacks are empty, so counts load only on view
 * creation.
 */
package cn.galvetor.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.helper.LoadDialogManager;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxBookActivity;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxCloudActivity;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxSongActivity;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxStoryActivity;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxMainBean;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.ui.IFLHomeFragment;
import cn.galvetor.teacher.ui.impl.FLFragment;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class Boxfragment extends FLFragment implements
		IFLHomeFragment, View.OnClickListener ,IFLChangeRoleListener{

	private RelativeLayout box_childrens;
	private RelativeLayout box_stories;
	private RelativeLayout box_bookreading;
	private RelativeLayout box_cloud_classroom;
	private TextView voice_num;
	private TextView book_num;
	private TextView story_num;
	private TextView video_num;
	
	/**详情加载Progress*/
	protected LoadDialogManager mLoadDialogManager;

	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The dialog manager is created before the task starts because the task's onPreExecute
		// shows it.
		mLoadDialogManager = new LoadDialogManager(getActivity());
		// Without a network, only a toast appears and no task is started, so the labels keep
		// whatever the layout shows. Nothing in this class retries later.
		if (!NetUtils.checkNetwork(getActivity())) {
			ToastUtils.showShortToastOnUI(getActivity(),
					R.string.network_error);
		} else {
			new BoxFragmentMainTask().execute();
		}
		return inflater.inflate(R.layout.fragment_box_one, null);
	}

	@Override
	public void initView() {
		box_childrens = (RelativeLayout) getView().findViewById(
				R.id.box_childrens);
		box_stories = (RelativeLayout) getView().findViewById(
				R.id.box_stories);
		box_bookreading = (RelativeLayout) getView().findViewById(R.id.box_bookreading);
		box_cloud_classroom  = (RelativeLayout) getView().findViewById(R.id.box_cloud_classroom);
		
		// onPostExecute writes into these four labels, so it relies on this lookup having been
		// done.
		voice_num = (TextView) getView().findViewById(R.id.jewelbox_song_num);
		story_num = (TextView) getView().findViewById(R.id.jewelbox_story_num);
		book_num = (TextView) getView().findViewById(R.id.jewelbox_book_num);
		video_num = (TextView) getView().findViewById(R.id.jewelbox_video_num);
	}

	@Override
	public void setListener() {
		box_childrens.setOnClickListener(this);
		box_stories.setOnClickListener(this);
		box_bookreading.setOnClickListener(this);
		box_cloud_classroom.setOnClickListener(this);
	}

	@Override
	public void fillData() {
		
		
	}

	@Override
	public void onClick(View v) {
		// Each tile opens its own activity; a click on any other id does nothing.
		switch (v.getId()) {
		case R.id.box_childrens:
			Intent intent1 = new Intent(getActivity(),JewelBoxSongActivity.class);
			startActivity(intent1);
			break;
		case R.id.box_stories:
			Intent intent2 = new Intent(getActivity(),JewelBoxStoryActivity.class);
			startActivity(intent2);
			break;
		case R.id.box_bookreading:
			Intent intent3 = new Intent(getActivity(),JewelBoxBookActivity.class);
			startActivity(intent3);
			break;
		case R.id.box_cloud_classroom:
			Intent intent4 = new Intent(getActivity(),JewelBoxCloudActivity.class);
			startActivity(intent4);
			break;
		}

	}
	


	/**
	 * Account changes, like role changes below, leave the loaded counts unchanged.
	 */
	@Override
	public void changeAccount() {
		
	}
	
	// 监听角色切换
    @Override
    public void onChangeRoleSuccess() {
    }
	/**获取盒子数量的后台*/
	private class BoxFragmentMainTask extends
			BaseTask<String, Void, JewelBoxMainBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadDialogManager.showLoadDialog();
		}

		@Override
		protected JewelBoxMainBean doInBackground(String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			// The count request sends an empty parameter map.
			String[] results = NetUtils.postRequest(activity
					.getApplicationContext(), (R.string.url_jewelboxnum),
					netParams);
			JewelBoxMainBean mainbean = null;
			// Only a "1001" status is parsed. Any other reply gives null, and the labels are left
			// unchanged.
			if ("1001".equals(results[0])) {
				mainbean = JsonUtils
						.parseDataToObject(results[1], JewelBoxMainBean.class);
			}
			return mainbean;
		}

		@Override
		protected void onPostExecute(final JewelBoxMainBean result) {
			super.onPostExecute(result);
			System.out.println("dfdfd"+result);
			mLoadDialogManager.closeLoadDialog();
			if (result != null) {
				// Each count gets a unit suffix: for example, voice_num 12 becomes "12首". Video
				// uses "个" instead.
				voice_num.setText(String.valueOf(result.getVoice_num())+"首");
				story_num.setText(String.valueOf(result.getStory_num())+"首");
				book_num.setText(String.valueOf(result.getBook_num())+"首");
				video_num.setText(String.valueOf(result.getVideo_num())+"个");
			}
		}
	}
}
