/*
 * Shows the comments of one item, passed in the arguments as a BaseComment, keeps the on-screen
 * count in step with them, and appends more comments fetched in the background. initView reads the
 * login info, the views and the BaseComment, which setListener and fillData then depend on.
 * setListener hands a CommentHelper this fragment as its comment listener. fillData builds the
 * adapter over the BaseComment's own comment list and starts QueryDataTask. Results from sending
 * (request 209) and deleting (request 219) edit that shared list in place and set modified, which
 * the host reads through getModified.
 */
package cn.galvetor.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.CommentAdapter;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.BaseComment;
import cn.galvetor.teacher.bean.CommentDetail;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.beans.Roles;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.helper.CommentHelper;
import cn.galvetor.teacher.listener.IFLCommentListener;
import cn.galvetor.teacher.ui.activity.SendCommentActivity;
import cn.galvetor.teacher.ui.impl.FLFragment;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.ListViewFoot;
import cn.galvetor.teacher.view.OnShowLast;
import cn.galvetor.teacher.view.PullToUpdateListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFragment extends FLFragment implements IFLCommentListener, OnShowLast, View.OnClickListener {
	private static final String TAG = "<CommentFragment>";
	private ListView mCommentListView;
	private BaseComment mBaseComment;
	private List<CommentDetail> mlist;
	private TextView tv_comment;
	private CommentAdapter mCommentAdapter;
	private AudioHelper mCommentAudioHelper;
	/**
	 * Sent as grow_id in the comment query; it must be set before QueryDataTask runs, because
	 * Long.toString unboxes it and a null throws.
	 */
	private Long grow_id;
	private LoginInfo mLoginInfo;
	/**
	 * Becomes true once a comment is added or deleted, so the host can tell the data changed.
	 */
	private boolean modified;

	public boolean getModified() {
		return modified;
	}

	public void setGrow_id(Long grow_id) {
		this.grow_id = grow_id;
		Log.d("TTT", "CommentFragment grow_id :" + grow_id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_comment, null);
	}

	@Override
	public void initView() {
		mLoginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
		// The count label is looked up in the host activity's layout, not in this fragment's view.
		tv_comment = (TextView) activity.findViewById(R.id.comment_tv_count);
		mCommentListView = (ListView) getView().findViewById(R.id.comment_lv);
		if (getArguments() != null) {
			Serializable serializable = getArguments().getSerializable("INTENT_EXTRA_KEY_DATA");
			if (serializable != null && serializable instanceof BaseComment) {
				mBaseComment = (BaseComment) serializable;
			}
		}
	}

	@Override
	public void setListener() {
		// Without a BaseComment no listeners are attached.
		if (mBaseComment != null) {
			mCommentListView
					.setOnScrollListener(FLParametersProxyFactory.getProxy().getImageManager().getScrollListener());
			CommentHelper commentHelper = new CommentHelper(activity, this, mCommentListView, mBaseComment,
					mLoadDialogManager);
			commentHelper.setListener(this);
			commentHelper.setOnItemClickListener();
		}
	}

	@Override
	public void onClick(View v) {
		// Opens the comment editor for result 209 only when there is an item to comment on.
		switch (v.getId()) {
		case R.id.comment_view:
			if (mBaseComment == null) {
			} else {
				System.out.println("点击");
				Intent intent = new Intent(activity, SendCommentActivity.class);
				intent.putExtra("INTENT_EXTRA_KEY_DATA", mBaseComment);
				startActivityForResult(intent, 209);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			}
		}
	}

	@Override
	public void fillData() {
		// With nothing to show, only the progress bar is hidden.
		if (mBaseComment == null) {
			getView().findViewById(R.id.comment_pb).setVisibility(View.GONE);
		} else {
			tv_comment.setText(Integer.toString(mBaseComment.getComment_num()));
			mCommentAudioHelper = new AudioHelper(activity, R.drawable.voice3, R.anim.anim_playmusic, false);
			// The adapter setup runs 50 ms later on the list view's queue, so mlist and
			// mCommentAdapter stay null until then; the null checks on mCommentAdapter elsewhere
			// cover that window.
			mCommentListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					View footerView = View.inflate(activity, R.layout.list_view_footer, null);
					ListViewFoot listViewFoot = new ListViewFoot();
					listViewFoot.footer = footerView;
					listViewFoot.notice = footerView.findViewById(R.id.list_view_footer_notice);
					listViewFoot.noticeTextView = (TextView) footerView
							.findViewById(R.id.list_view_footer_notice_textview);
					listViewFoot.progressView = footerView.findViewById(R.id.list_view_footer_loading);
					// The footer is added before setAdapter, which ListView requires on older
					// Android versions.
					mCommentListView.addFooterView(footerView);

					// The adapter works on the BaseComment's own list, so the in-place edits in
					// onActivityResult and onDeleteCommentSuccess show after notifyDataSetChanged.
					mlist = mBaseComment.getCommentDetail();
					mCommentAdapter = new CommentAdapter(mlist, mCommentAudioHelper);
					mCommentAdapter.setOnShowLast(CommentFragment.this);
					mCommentAdapter.setFooter(listViewFoot);
					mCommentAdapter.setAutoLoading(true);
					// Five or more initial comments set loadAll to true, fewer set it to false;
					// for example, 3 comments give false.
					if (mBaseComment.getCommentDetail() != null && mBaseComment.getCommentDetail().size() >= 5) {
						mCommentAdapter.setLoadAll(true);
					} else {
						mCommentAdapter.setLoadAll(false);
					}

					mCommentListView.setAdapter(mCommentAdapter);
					mCommentAdapter.notifyDataSetChanged();

					// Started only after the adapter exists, because onPostExecute appends to
					// mlist and refreshes mCommentAdapter.
					new QueryDataTask().execute();
					getView().findViewById(R.id.comment_pb).setVisibility(View.GONE);
				}
			}, 50);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
			case 209:
				if (LogUtils.DEBUG)
					LogUtils.d(TAG, "发送评论=====>");
				if (data == null)
					return;
				Serializable serializable = data.getSerializableExtra("INTENT_EXTRA_KEY_DATA");
				if (serializable == null)
					return;

			if (serializable instanceof BaseComment) {// 为base类型
				modified = true;
				BaseComment bean = (BaseComment) serializable;
				if (mBaseComment != null) {
					// Only the first comment of the returned BaseComment is used: it goes to the
					// top of the list and the count grows by one, e.g. 4 becomes 5.
					if (bean.getCommentDetail() != null && bean.getCommentDetail().size() > 0) {
						if (mBaseComment.getCommentDetail() == null) { // 无评论
							mBaseComment.setCommentDetail(new ArrayList<CommentDetail>());
						}
						mBaseComment.getCommentDetail().add(0, bean.getCommentDetail().get(0)); // 取最新的一条(添加到0号位置)
						mBaseComment.setComment_num(mBaseComment.getComment_num() + 1);
						if (mCommentAdapter != null) {
							mCommentAdapter.notifyDataSetChanged(); // 刷新评论列表
						}
						tv_comment.setText(Integer.toString(mBaseComment.getComment_num())); // 更新评论数
					}
				}
			}
			break;
		case 219:
				if (LogUtils.DEBUG)
					LogUtils.d(TAG, "删除评论=====>");
				if (data == null)
					return;
				serializable = data.getSerializableExtra("INTENT_EXTRA_KEY_DATA");
				if (serializable == null)
					return;
				if (serializable instanceof BaseComment) {// 为base类型
					modified = true;
					BaseComment bean = (BaseComment) serializable;
					// Unlike sending, the result replaces both list and count. The list is cleared
					// and refilled in place so the adapter keeps the same list. If the current
					// list is null it is left alone, but the count is still taken over, and a
					// count of zero or below shows as "0".
					if (mBaseComment != null) {
						if (mBaseComment.getCommentDetail() != null) {
							mBaseComment.getCommentDetail().clear(); // 清空当前评论列表
							if (bean.getCommentDetail() != null) {
								mBaseComment.getCommentDetail().addAll(bean.getCommentDetail());
							}
						}

						mBaseComment.setComment_num(bean.getComment_num());
						if (mBaseComment.getComment_num() > 0) {
							tv_comment.setText(Integer.toString(mBaseComment.getComment_num()));
						} else {
							tv_comment.setText("0");
						}

						if (mCommentAdapter != null) {
							mCommentAdapter.notifyDataSetChanged(); // 刷新评论列表
						}
					}
				}
				break;
		}
	}

	@Override
	public void onDeleteCommentSuccess(int index) {
		// modified is set even when the index is out of range and nothing is removed.
		modified = true;
		if (mBaseComment != null && mBaseComment.getCommentDetail() != null && index > -1
				&& index < mBaseComment.getCommentDetail().size()) {
			// The count never drops below zero: a count of 0 stays 0 and shows "0".
			if (mBaseComment.getComment_num() > 0)
				mBaseComment.setComment_num(mBaseComment.getComment_num() - 1);

			if (mBaseComment.getComment_num() > 0) {
				tv_comment.setText(Integer.toString(mBaseComment.getComment_num()));
			} else {
				tv_comment.setText("0");
			}

			mBaseComment.getCommentDetail().remove(index);
			if (mCommentAdapter != null) {
				mCommentAdapter.notifyDataSetChanged(); // 刷新评论列表
			}
		}
	}

	@Override
	public void onShowLast(int type) {
		Log.d("TTT", "CommentFragment onShowLast");
		if (LogUtils.DEBUG)
			LogUtils.d(TAG, "加载更多评论=====>");
		if (mBaseComment == null) {
		}

	}

	@Override
	public void onStop() {
		// Releases the player so playback stops when the fragment stops.
		if (mCommentAudioHelper != null) {
			mCommentAudioHelper.releaseMediaPlayer();
		}
		super.onStop();
	}

	/**
	 * Adds grow_id and type "down" to the map and returns 2, the number of entries added.
	 */
	public int putExtraNetParams(Map<String, String> netParamsMap) {
		netParamsMap.put("grow_id", Long.toString(grow_id));
		netParamsMap.put("type", "down");
		return 2;
	}

	private class QueryDataTask extends BaseTask<Void, Void, List<CommentDetail>> {
		protected PullToUpdateListView mListView;
		/**
		 * Supplies the request URL and the prompt view id used in queryDataFromNet.
		 */
		FRAGMENT_TYPE fragmentList = FRAGMENT_TYPE.TYPE_TRACK_RECORD_COMMENT;

		@Override
		protected List<CommentDetail> doInBackground(Void... params) {
			return queryDataFromNet();
		}

		public List<CommentDetail> parseData(String json) {
			Log.d("TTT", "json-----ccccc-->" + json);
			return JsonUtils.parseDataToList(json, CommentDetail.class);
		}

		@Override
		protected void onPostExecute(List<CommentDetail> result) {
			super.onPostExecute(result);
			Log.i("TTT", "onPostExecute result :" + result);
			// A null or empty result leaves the list and adapter untouched.
			if (result != null && result.size() > 0) {
				mlist.addAll(result);
				mCommentAdapter.notifyDataSetChanged();
			}
		}

		private List<CommentDetail> queryDataFromNet() {
			List<CommentDetail> tempList = null;
			// Uses the role of the first entry in the roles list, so that list must not be empty.
			// Without login info or roles, a prompt is shown and null is returned.
			if (mLoginInfo != null && mLoginInfo.getRoles() != null) {
				Map<String, String> netParamsMap = new HashMap<String, String>();
				netParamsMap.put("role_id", Integer.toString(((Roles) mLoginInfo.getRoles().get(0)).getRole_id()));
				putExtraNetParams(netParamsMap);
				String[] results = NetUtils.postRequest(activity.getApplicationContext(), fragmentList.getUrlResid(),
						netParamsMap);
				Log.d("TTT", "results--0-ffff-->" + results[0]);
				Log.d("TTT", "results--1-ffff-->" + results[1]);
				// The second element is parsed only when the first equals this status string; any
				// other status returns null.
				if ("1001".equals(results[0])) {
					tempList = parseData(results[1]);
					Log.d("TTT", "tempList--2-list-->" + tempList.size());
				}
				// isStart comes from BaseTask and is cleared once the request has finished.
				isStart = false;
			} else {
				// A prompt view id of 0 falls back to a short toast; otherwise the text is shown
				// from the top against that view.
				if (fragmentList.getPromptViewResid() == 0) {
					ToastUtils.showShortToastOnUI(activity, R.string.prompt_login_null);
				} else {
					ToastUtils.showTextFromTopOnUI(activity, R.string.prompt_login_null,
							fragmentList.getPromptViewResid());
				}
			}
			return tempList;
		}
	}
}
