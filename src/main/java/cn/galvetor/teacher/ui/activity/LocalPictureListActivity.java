/*
 * Lets the user browse device images in a grid, load more of them at the bottom, tick up to nine
 * and return the chosen URLs to the caller. fillData seeds selectedList from the
 * INTENT_EXTRA_KEY_DATA extra and starts QueryLocalPictureTask, which loads the first batch into
 * list. Scrolling to the last item starts another task with the last picture's modification date,
 * and its results are appended to list. Tapping a cell's status icon toggles that URL in
 * selectedList and dims or restores the image. The confirm button returns selectedList with
 * RESULT_OK.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.control.LocalPictureListAdapter;
import cn.galvetor.teacher.adapter.holder.MaterialHolder;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.bean.Picture;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.SystemDAO;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.DeviceUtils;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class LocalPictureListActivity extends FLActivity implements View.OnClickListener {
	
	private GridView mGridView;
	private LocalPictureListAdapter adapter;
	/**
	 * Replaced by the first query's result and extended in place by later ones.
	 */
	private List<Picture> list;
	/**
	 * Chosen image URLs, at most nine; it starts from the caller's list and is returned on
	 * confirm.
	 */
	private ArrayList<String> selectedList;
	private TextView tv_prompt;
	/**
	 * Set once any query returns nothing; because it is never reset, no further bottom-of-list
	 * queries run.
	 */
	private boolean isNoData;

	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.activity_material);
		
		((TextView) findViewById(R.id.common_view_top_tv_title)).setText(R.string.title_select_picture);
		TextView tv_left = ((TextView) findViewById(R.id.common_view_top_tv_left));
		Drawable leftDrawable = getResources().getDrawable(R.drawable.btn_back);
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
		tv_left.setCompoundDrawables(leftDrawable, null, null, null);
		tv_left.setOnClickListener(this);
		
		TextView tv_right = (TextView) findViewById(R.id.common_view_top_tv_right);
		tv_right.setText(R.string.dialog_word_ok);
		tv_right.setOnClickListener(this);
		
		tv_prompt = (TextView) findViewById(R.id.common_view_tv_prompt);
		this.mGridView = (GridView) findViewById(R.id.material_gv);
		
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {
		// With the flags false and true, images keep loading during a normal scroll but pause
		// during a fling, and scroll events are forwarded to the inner listener.
		mGridView.setOnScrollListener(new PauseOnScrollListener(FLParametersProxyFactory.getProxy().getImageManager().getImageLoader(), false, true, new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// The next batch is requested only when scrolling stops with the last item
					// visible; for example, with 30 pictures, position 29 on screen starts a query
					// with picture 29's modification date.
					if (!isNoData && list != null && view.getLastVisiblePosition() == list.size() - 1) {
						// 滚动到最底部时检索数据
						new QueryLocalPictureTask(2).start(list.get(list.size() - 1).getDate_modified());
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		}));
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores taps outside the loaded range or before the first load.
				if (position < 0 || list == null || position >= list.size()) {
					return;
				}
				Picture data = list.get(position);
				if (StringUtils.isEmpty(data.getUrl())) {
					return;
				}
				// Only the tapped picture is previewed, passed as a one-element URL list.
				ArrayList<String> urls = new ArrayList<String>();
				urls.add(data.getUrl());
				Intent intent = new Intent(LocalPictureListActivity.this, PicturesActivity.class);
				intent.putExtra("urls", urls);
				IntentUtils.startActivity(LocalPictureListActivity.this, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_view_top_tv_left:
				finish();
			break;
			case R.id.common_view_top_tv_right: // 确定按钮
				// Confirming with nothing selected shows a prompt and keeps the screen open.
				if (selectedList == null || selectedList.size() == 0) {
					ToastUtils.showShortToast(R.string.prompt_select_picture);
					return;
				}
				Intent intent = new Intent();
				intent.putStringArrayListExtra("INTENT_EXTRA_KEY_DATA", selectedList);
				setResult(RESULT_OK, intent);
				finish();
			break;
			case R.id.material_item_iv_status:
				// Only a status icon whose tags hold an Integer position and a MaterialHolder is
				// handled; anything else is ignored.
				Object tag_1 = v.getTag(R.id.tag_first);
				Object tag_2 = v.getTag(R.id.tag_second);
				if (tag_1 == null || !(tag_1 instanceof Integer) || tag_2 == null || !(tag_2 instanceof MaterialHolder)) {
					break;
				}
				int position = (Integer) tag_1;
				Picture data = list.get(position);
				MaterialHolder holder = (MaterialHolder) tag_2;
				if (selectedList == null || StringUtils.isEmpty(data.getUrl())) {
					return;
				}
				// A second tap on a selected picture deselects it and restores full opacity.
				if (selectedList.contains(data.getUrl())) {
					selectedList.remove(data.getUrl());
					holder.iv_img.setAlpha(255);
					holder.iv_status.setImageResource(R.drawable.s1_btn_selected_pressed);
					break;
				}
				// The cap is checked only when adding, so deselecting always works; for example,
				// with nine chosen, a tenth tap shows the limit toast and changes nothing.
				if (selectedList.size() >= 9) {
					ToastUtils.showShortToast(String.format(getString(R.string.prompt_img_max_counts_params), 9));
					break;
				}
				selectedList.add(data.getUrl());
				// An alpha of 150 out of 255 dims the image to mark it as selected.
				holder.iv_img.setAlpha(150);
				holder.iv_status.setImageResource(R.drawable.s1_btn_selected);
			break;
			default:
			break;
		}
	}

	@Override
	public void fillData() {
		if (getIntent() != null) {
			selectedList = getIntent().getStringArrayListExtra("INTENT_EXTRA_KEY_DATA");
		}
		if (selectedList == null) {
			selectedList = new ArrayList<String>();
		}
		// reqType 0 with an empty string requests the first batch, which replaces list.
		new QueryLocalPictureTask(0).start("");
	}
	
	/**
	 * Loads pictures off the UI thread behind the load dialog; reqType 0 replaces list, and any
	 * other value appends to it.
	 */
	private class QueryLocalPictureTask extends BaseTask<String, Void, List<Picture>> {
		private int reqType;
		public QueryLocalPictureTask(int reqType) {
			this.reqType = reqType;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadDialogManager.showLoadDialog();
		}
		@Override
		protected List<Picture> doInBackground(String... params) {
			return SystemDAO.queryImageFromLocal(getApplicationContext(), params[0]);
		}
		@Override
		protected void onPostExecute(List<Picture> result) {
			super.onPostExecute(result);
			mLoadDialogManager.closeLoadDialog();
			// An empty batch ends further loading; the no-data prompt appears only when nothing
			// has been loaded at all, as after an empty first query.
			if (result == null || result.size() <= 0) {
				isNoData = true;
				if (list == null || list.size() == 0) {
					tv_prompt.setText(R.string.nodata_picture);
					tv_prompt.setVisibility(View.VISIBLE);
				} else {
					tv_prompt.setVisibility(View.GONE);
				}
				return;
			}
			if (reqType == 0) {
				list = result;
			} else {
				// Appending needs an earlier non-empty first load; if list is still null, the
				// batch is dropped.
				if (list != null) {
					list.addAll(result);
				}
			}
			if (adapter == null) {
				// The adapter is created on the first non-empty result with a cell width of one
				// third of the screen; later results only notify it.
				adapter = new LocalPictureListAdapter(list, selectedList, DeviceUtils.getScreenResolution(LocalPictureListActivity.this).widthPixels / 3, LocalPictureListActivity.this);
				mGridView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
}
