/*
 * Shows a paged grid of media for a class whose id (dep_id) arrives as an intent extra, and
 * returns the user's selection to the caller as an OK result. QueryDataTask loads the first page
 * from fillData and further pages when a scroll stops at the last item. It sends the last item's
 * media_id to fetch the next page and sets isNoData once the server reports nothing more. Tapping
 * an item opens a video player or picture viewer. Tapping its status icon toggles selection under
 * the limits set by the caller's imgSize and videoSize: at most 9 images in total, or a single
 * video with no images.
 */
package cn.galvetor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.MaterialAdapter;
import cn.galvetor.teacher.adapter.holder.MaterialHolder;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.MaterialBean;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.beans.Roles;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialActivity extends FLActivity implements View.OnClickListener {

	/**
	 * Outer-instance reference for anonymous listeners and the background task, where `this` means
	 * the inner object.
	 */
	private Activity activity = this;

	/**
	 * Set once the server reports no further items; from then on, scrolling to the bottom stops
	 * requesting more pages.
	 */
	private boolean isNoData;// 所有数据是否返回结束
	private String dep_id;// 班级Id
	private GridView mGridView;// 数据列表
	private TextView tv_prompt;// 提示文本
	private MaterialAdapter mAdapter;// 数据适配器

	private List<MaterialBean> list; // 数据集合
	/**
	 * Selections persist across pages; the same list is handed to MaterialAdapter and returned as
	 * the result.
	 */
	private ArrayList<MaterialBean> selectedList = new ArrayList<MaterialBean>();// 已经选择的发布集合
	/**
	 * Counts of images and videos the caller already holds, read from the intent; the selection
	 * limits below subtract them.
	 */
	private int imgSize, videoSize;// 已经选择的发布中图片，视频个数

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_material);
		TextView tv_top_title = (TextView) findViewById(R.id.common_view_top_tv_title);
		tv_top_title.setText(R.string.title_material);
		TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
		// setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized to
		// its intrinsic minimum.
		Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv_left.setCompoundDrawables(drawable, null, null, null);
		tv_left.setOnClickListener(this);
		TextView tv_right = (TextView) findViewById(R.id.common_view_top_tv_right);
		tv_right.setText(R.string.dialog_word_ok);
		tv_right.setOnClickListener(this);
		tv_prompt = (TextView) findViewById(R.id.common_view_tv_prompt);
		mGridView = (GridView) findViewById(R.id.material_gv);
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {
		// 设置滚动监听，快速滑动时暂停加载图片
		mGridView.setOnScrollListener(new PauseOnScrollListener(FLParametersProxyFactory.getProxy().getImageManager().getImageLoader(), false, true,
				new AbsListView.OnScrollListener() {

					// PauseOnScrollListener pauses image loading during a fling and forwards
					// scroll events to this delegate.
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// 当不滚动时
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							// 判断是否滚动到底部
							if (!isNoData && list != null
									&& view.getLastVisiblePosition() == list
											.size() - 1
									&& !StringUtils.isEmpty(dep_id)) {
								// Request type 2 means load more: the task appends to list instead
								// of replacing it.
								new QueryDataTask(2)
										.start(dep_id);
							}
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
				}));

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position is bounds-checked against list, since a click can arrive before any
				// data has loaded.
				if (position >= 0 && list != null && position < list.size()) {
					MaterialBean data = list.get(position);
					// 视频
					if (!StringUtils.isEmpty(data.getUrl())
							&& !StringUtils.isEmpty(data.getVideo_thumb())) {
						Intent intent = new Intent(activity,
								VideoPlayerActivityNew.class);
						intent.putExtra("videoUrl",
								data.getUrl());
						IntentUtils.startActivity(activity, intent, ANIMATION_TYPE.TYPE_NONE);
					}
					// 图片
					else if (!StringUtils.isEmpty(data.getUrl())) {
						// This local list shadows the field and carries only the single tapped
						// URL.
						ArrayList<String> list = new ArrayList<String>();
						list.add(data.getUrl());
						Intent intent = new Intent(activity,
								PicturesActivity.class);
						intent.putExtra("urls", list);
						IntentUtils.startActivity(activity, intent,
								ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Object tag_first;
		Object tag_second;
		switch (v.getId()) {
		// Expects the clicked view to carry the item position under tag_first and its
		// MaterialHolder under tag_second; if either is missing, the click is ignored.
		case R.id.material_item_iv_status:// 选择状态按钮
			tag_first = v.getTag(R.id.tag_first);
			tag_second = v.getTag(R.id.tag_second);
			if (tag_first != null && tag_first instanceof Integer
					&& tag_second != null
					&& tag_second instanceof MaterialHolder) {
				int index = (Integer) tag_first;
				MaterialBean data = list.get(index);
				// Only items with a URL qualify. Videos also need a thumbnail and a positive
				// duration, since in the condition below && binds tighter than ||.
				MaterialHolder holder = (MaterialHolder) tag_second;
				// 为图片或者视频
				if (!StringUtils.isEmpty(data.getUrl())
						&& (!"video".equals(data.getType())
								|| !StringUtils.isEmpty(data.getVideo_thumb())
								&& data.getDuration() > 0)) {
					// 已经选择，取消选择
					if (selectedList.contains(data)) {
						// Deselecting restores full opacity; selected items are drawn at alpha
						// 150.
						selectedList.remove(data);
						holder.iv_img.setAlpha(255);
						holder.iv_status
								.setImageResource(R.drawable.s1_btn_selected_pressed);
					} else {
						// Counts current selections by type; anything not typed "video" counts as
						// an image.
						int selectImgCounts = 0, selectVideoCounts = 0;
						String type;
						for (MaterialBean item : selectedList) {
							type = item.getType();
							if ("video".equals(type)) {
								selectVideoCounts++;
							} else {
								selectImgCounts++;
							}
						}
						// 不能同时选择视频、图片（视频只能单独发布）
						if (selectVideoCounts > 0 || videoSize > 0) {
							// If a video is already chosen here or held by the caller, nothing
							// more may be added.
							ToastUtils.showShortToast(R.string.prompt_video_select);
							// 不允许再选择媒体
						}
						// 不超过9个媒体
						else {
							// 图片超过9个，不能选择
							if (selectImgCounts >= 9 - imgSize
									&& selectedList.size() >= 9 - imgSize) {
								// Example: with imgSize 3 the cap is 6. Once 6 images are
								// selected, both tests give 6 >= 6, and the toast reports 6.
								ToastUtils.showShortToast(String.format(
										getString(R.string.prompt_img_max_counts_params),
										9 - imgSize));
							}
							// 未达到规定媒体个数
							else {
								type = data.getType();
								// 视频不能与图片同时选择
								if ("video".equals(type) ? (selectImgCounts <= 0 && imgSize <= 0)
										: (selectVideoCounts <= 0 && videoSize <= 0)) {
									selectedList.add(data);
									holder.iv_img.setAlpha(150);
									holder.iv_status
											.setImageResource(R.drawable.s1_btn_selected);
								}
							}
						}
					}
				}
			}
			break;
		// 点击返回
		case R.id.common_view_top_tv_left:
			finish();
			break;
		// 点击确定
		case R.id.common_view_top_tv_right:
			// Confirming an empty selection toasts and keeps the screen open instead of returning
			// an empty result.
			if (selectedList.size() == 0) {
				ToastUtils.showShortToast(R.string.prompt_select_material);
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("INTENT_EXTRA_KEY_DATA", selectedList);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void fillData() {
		// dep_id defaults to null, and both sizes default to 0 when the extras are absent; with no
		// dep_id, no query runs and the grid stays empty.
		if (getIntent() != null) {
			dep_id = getIntent().getStringExtra("INTENT_EXTRA_KEY_DATA");
			imgSize = getIntent().getIntExtra("INTENT_EXTRA_KEY_IMG_SIZE", 0);
			videoSize = getIntent().getIntExtra("INTENT_EXTRA_KEY_VIDEO_SIZE", 0);
		}
		if (!StringUtils.isEmpty(dep_id)) {
			new QueryDataTask(0).start(dep_id);
		}
	}

	/**
	 * 提示文本控件资源id
	 */
	private int getPromptViewResid() {
		// A positive id makes errors appear as a top-anchored message over this layout rather than
		// a plain toast.
		return R.id.material_fl;
	}

	/**
	 * 暂无数据提示文本资源id
	 */
	private int getNoDataResid() {
		return R.string.nodata_material;
	}

	/**
	 * 获取列表数据异步操作
	 * 
	 */
	private class QueryDataTask extends BaseTask<String, Void, List<MaterialBean>> {

		/**
		 * Written in doInBackground and read in onPostExecute to fill the prompt text when loading
		 * fails.
		 */
		private String errorMsg; // 错误信息
		private int reqType; // 请求类型

		/**
		 * 0 is the initial load from fillData; 2 is a load-more request from the scroll listener.
		 */
		public QueryDataTask(int reqType) {
			this.reqType = reqType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The load dialog opened here is closed at the end of onPostExecute, whatever the
			// result.
			mLoadDialogManager.showLoadDialog();
		}

		@Override
		protected List<MaterialBean> doInBackground(String... params) {
			List<MaterialBean> list = null;
			// Without login info, the task returns null, which onPostExecute treats as a failed
			// load.
			cn.galvetor.teacher.beans.LoginInfo loginInfo = FLParametersProxyFactory.getProxy()
					.getAccountManager().getLoginInfo();
			if (loginInfo == null || loginInfo.getRoles() == null)
				return list;
			// 网络请求
			Map<String, String> netParams = new HashMap<String, String>();
			// The role id is taken from the first role, which login reduced to the chosen one.
			netParams.put("role_id", Integer.toString(loginInfo.getRoles()
					.get(0).getRole_id()));
			netParams.put("dep_id", params[0]);
			// 加载更多
			if (reqType == 2 && MaterialActivity.this.list != null
					&& MaterialActivity.this.list.size() > 0) {
				netParams.put("type", "down");
				netParams.put("refreshTime", MaterialActivity.this.list
						.get(MaterialActivity.this.list.size() - 1).getMedia_id());
			}
			String[] results = NetUtils.postRequest(getApplicationContext(), R.string.url_medialist,
					netParams);
			// Code "1001" marks success, and results[1] holds the JSON array of items.
			if ("1001".equals(results[0])) {
				list = JsonUtils.parseDataToList(results[1],
						MaterialBean.class);
			} else {
				if (!StringUtils.isEmpty(results[1])) {
					// A failure message containing "没有" is treated as the end of data. It sets
					// isNoData and returns an empty list rather than null, so no error is shown.
					if (results[1].contains("没有")) {
						isNoData = true;
						return new ArrayList<MaterialBean>();
					} else {
						// Other messages are kept for the prompt and shown at once through the
						// OnUI helpers, since this code runs off the main thread.
						errorMsg = results[1];
						if (getPromptViewResid() > 0) {
							ToastUtils.showTextFromTopOnUI(activity, results[1],
									getPromptViewResid());
						} else {
							ToastUtils.showShortToastOnUI(activity, results[1]);
						}
					}
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<MaterialBean> result) {
			super.onPostExecute(result);
			// 结果为null
			if (result == null) {
				// 刷新请求，加载失败
				if (reqType != 2
						&& (mAdapter == null || mAdapter.getCount() == 0)) {
					if (!StringUtils.isEmpty(errorMsg)) {
						tv_prompt.setText(errorMsg);
					} else {
						tv_prompt.setText(R.string.loading_fail);
					}
					if (tv_prompt.getVisibility() == View.GONE) {
						tv_prompt.setVisibility(View.VISIBLE);
					}
				}
			}
			// 结果为空
			else if (result.size() == 0) {
				// 刷新请求，暂无数据
				if (reqType != 2
						&& (mAdapter == null || mAdapter.getCount() == 0)) {
					tv_prompt.setText(getNoDataResid());
					if (tv_prompt.getVisibility() == View.GONE) {
						tv_prompt.setVisibility(View.VISIBLE);
					}
				}
			}
			// 有数据加载
			else {
				// Load-more appends to the existing list; otherwise the fetched list becomes the
				// data set.
				if (reqType == 2) {
					list.addAll(result); // 数据集合添加数据
				} else {
					list = result;
				}
				// 列表数据适配器为null
				if (mAdapter == null) {
					// The adapter is built once, with a third of the screen width as the cell
					// size; later pages only notify it.
					mAdapter = new MaterialAdapter(list, selectedList,
							DeviceUtils.getScreenResolution(activity).widthPixels / 3,
							MaterialActivity.this);
					mGridView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			}
			mLoadDialogManager.closeLoadDialog();
		}
	}
}
