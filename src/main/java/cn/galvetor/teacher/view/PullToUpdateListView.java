/*
 * A ListView that adds a pull-down header for refreshing and a footer for loading more rows. Touch
 * moves taken while the top row is visible are divided by RATIO and become the header's top
 * padding. They move a state field from DONE to PULL_To_REFRESH, then RELEASE_To_REFRESH, then
 * REFRESHING. changeHeaderViewByState redraws the header for each state and, on REFRESHING, calls
 * the refresher. The caller must then call refreshCompleted to go back to DONE and hide the
 * header. The view installs its own scroll and touch listeners, so outside listeners go in through
 * setMyScrollListener and setMyTouchListener and are forwarded.
 */
package cn.galvetor.teacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.listener.IFLPullToUpdateListener;

public class PullToUpdateListView extends ListView {
	private ListAdapter mApapter;
	/**
	 * True once a drag start Y has been taken while row 0 is first visible; cleared on up or
	 * cancel.
	 */
	private boolean isRecored = false;
	private int headContentHeight;
	private int headContentWidth;
	/**
	 * Set when a drag goes back from the release state to the pull state, so the PULL_To_REFRESH
	 * case plays the reverse arrow turn once.
	 */
	private boolean isBack = false;
	private float startY;
	/**
	 * Written by the scroll listener; the touch code starts recording a drag only while this is 0,
	 * which means the header row is at the top.
	 */
	private int firstItemIndex;
	private final static int RELEASE_To_REFRESH = 0;// 释放刷新
	private final static int PULL_To_REFRESH = 1;// 下拉刷新
	private final static int REFRESHING = 2;// 正在刷新
	private final static int DONE = 3;
	private final static int LOADING = 4;
	/**
	 * Drag distance is divided by this; with a 60 px header the finger must move more than 180 px
	 * before the top padding passes zero.
	 */
	private final static int RATIO = 3;// 实际高度比例
	private int state = DONE;
	private View headerView;
	private ImageView headerViewArrowsImage;
	private TextView headerViewTextView;
	private ProgressBar headerViewProgressBar;
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;
	private View footerView;
	private onRefresh refresher;
	private IFLPullToUpdateListener icyPullToUpdateListener;
	/**
	 * Gates only the drag handling in MyOnTouchLinstener; the outside touch listener is still
	 * called when this is false.
	 */
	private boolean eneablePullToUpdate = true;

	public interface onRefresh {
		public void refresh();
	}

	public PullToUpdateListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);

	}

	// 使能下拉刷新
	public void EneablePullToUpdate() {
		eneablePullToUpdate = true;
	}

	// 禁止在下拉刷新
	public void disablePullToUpdate() {
		eneablePullToUpdate = false;
	}

	// 得到第一个可视的位置
	public int getFirstItemIndex() {
		return firstItemIndex;
	}

	// 得到最后一个可视的位置
	public int getLastItemIndex() {
		// Subtracts 2 from the list's last visible position, and list positions count the header
		// and footer rows added in init.
		return this.getLastVisiblePosition() - 2;
	}

	public PullToUpdateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);

	}

	public void setFirstItemIndex(int firstItemIndex) {
		this.firstItemIndex = firstItemIndex;
	}

	public PullToUpdateListView(Context context) {
		super(context);
		init(context, null);
	}

	public onRefresh getRefresher() {
		return refresher;
	}

	public void setRefresher(onRefresh refresher) {
		this.refresher = refresher;
	}

	@Override
	protected void layoutChildren() {
		// If the normal layout throws, the error is printed and the stored adapter is told its
		// data changed, which asks for another layout; the cast needs mApapter to be a
		// BaseAdapter.
		try {
			super.layoutChildren();
		} catch (Exception e) {
			e.printStackTrace();
			((BaseAdapter) mApapter).notifyDataSetChanged();
		}
	}

	/**
	 * 初始化view
	 */
	private void init(Context context, AttributeSet attrs) {

		// Inflated with no parent, so it has no layout params yet; measureView falls back to
		// defaults.
		headerView = LayoutInflater.from(context).inflate(
				R.layout.pull_to_update_listview_header, null);
		headerViewTextView = (TextView) headerView
				.findViewById(R.id.pull_to_update_listview_note);
		headerViewArrowsImage = (ImageView) headerView
				.findViewById(R.id.pull_to_update_listview_arrows_image);
		headerViewProgressBar = (ProgressBar) headerView
				.findViewById(R.id.pull_to_update_listview_progress);
		if (null != attrs) {
			TypedArray attributes = context.obtainStyledAttributes(attrs,
					R.styleable.PullToUpdateListView);
			// Indexes 0, 1 and 2 read the first three entries of the PullToUpdateListView
			// styleable in their declared order: header background, text colour and arrow
			// drawable, each with a fallback.
			headerView.setBackgroundResource(attributes.getResourceId(0, 0));
			headerViewArrowsImage.setImageResource(attributes.getResourceId(2,
					R.drawable.xlistview_arrow));
			headerViewTextView.setTextColor(attributes.getColor(1,
					context.getResources().getColor(R.color.color_baby_news_item_content)));
			attributes.recycle();
		}
		// Measured before it is attached, so its height is known in time to hide it with negative
		// padding.
		measureView(headerView);
		headContentHeight = headerView.getMeasuredHeight();
		headContentWidth = headerView.getMeasuredWidth();
		// 初始时把头部隐藏在顶部之外
		headerView.setPadding(0, -1 * headContentHeight, 0, 0);
		headerView.invalidate();
		// These replace any plain listener set earlier; code outside this view should use
		// setMyScrollListener and setMyTouchListener, or pull-to-refresh stops working.
		this.setOnScrollListener(new MyOnScrollLinstener());
		this.setOnTouchListener(new MyOnTouchLinstener());
		// Flips the arrow 180 degrees in 250 ms and keeps the end pose; reverseAnimation turns it
		// back in 200 ms.
		animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);

		reverseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);
		footerView = inflate(getContext(), R.layout.list_view_footer, null);
		// The footer row can be selected, the header row cannot; both are added before any adapter
		// is set.
		addFooterView(footerView, null, true);
		addHeaderView(headerView, null, false);
	}

	public View getBottomView() {
		return footerView;
	}

    private void measureView(View headerView) {
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = getChildMeasureSpec(0, 0, layoutParams.width);
        int height = layoutParams.height;
        int heightSpec;
        // A fixed positive height is measured exactly; otherwise the height is unconstrained, so
        // the view reports its natural wrapped height.
        if (height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        headerView.measure(widthSpec, heightSpec);
    }

	/**
	 * 刷新
	 */
	public void showRefreshView() {
		// Opens the header and runs the refresh callback at once, with no drag needed.
		state = REFRESHING;
		changeHeaderViewByState();
	}

	// 修改状态
	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_To_REFRESH:
			headerViewArrowsImage.setVisibility(View.VISIBLE);
			headerViewProgressBar.setVisibility(View.GONE);
			headerViewArrowsImage.clearAnimation();
			headerViewArrowsImage.startAnimation(animation);
			headerViewTextView.setText(R.string.pull_down_release);
			break;
		case PULL_To_REFRESH:
			headerViewProgressBar.setVisibility(View.GONE);
			headerViewArrowsImage.clearAnimation();
			headerViewArrowsImage.setVisibility(View.VISIBLE);
			headerViewTextView.setText(R.string.pull_down_refreshing);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (isBack) {
				isBack = false;
				headerViewArrowsImage.clearAnimation();
				headerViewArrowsImage.startAnimation(reverseAnimation);
			}
			break;
		case REFRESHING:
			// Zero top padding shows the header at full height while refreshing.
			headerView.setPadding(0, 0, 0, 0);
			headerViewProgressBar.setVisibility(View.VISIBLE);
			headerViewArrowsImage.clearAnimation();
			headerViewArrowsImage.setVisibility(View.GONE);
			headerViewTextView.setText(R.string.auto_loading);
			// Runs on the calling thread; refreshCompleted must follow later or the header stays
			// open and drags are ignored.
			if (refresher != null) {
				refresher.refresh();
			}
			break;
		case DONE:
			// Hides the header again by shifting it up by its own height.
			headerView.setPadding(0, -1 * headContentHeight, 0, 0);
			headerViewProgressBar.setVisibility(View.GONE);
			headerViewArrowsImage.clearAnimation();
			headerViewTextView.setText(R.string.pull_down_refreshing);
			break;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mApapter = adapter;
		setSelected(true);
		invalidate();
	}

	/**
	 * 设置自动滚动适配器
	 */
	public void setMyAdapter(AutoLoadingListAdapter adapter) {
		// 初始化底部
		ListViewFoot detialFoot = new ListViewFoot();
		detialFoot.footer = footerView;
		detialFoot.notice = footerView
				.findViewById(R.id.list_view_footer_notice);
		detialFoot.noticeTextView = (TextView) footerView
				.findViewById(R.id.list_view_footer_notice_textview);
		detialFoot.progressView = footerView
				.findViewById(R.id.list_view_footer_loading);
		adapter.setFooter(detialFoot);
		setAdapter(adapter);
	}

	@Override
	public ListAdapter getAdapter() {
		// Returns the adapter that was passed in, not the wrapper ListView uses once header and
		// footer rows exist.
		return mApapter;
	}

	/**
	 * 下拉刷新完成
	 */
	public void refreshCompleted() {
		state = DONE;
		changeHeaderViewByState();
	}

	public boolean isRefreshing() {
		return state == REFRESHING;
	}

	private AbsListView.OnScrollListener OnScrollListener;
	private View.OnTouchListener onTouchListener;

	public void setMyScrollListener(
			AbsListView.OnScrollListener onScrollListener) {
		this.OnScrollListener = onScrollListener;
	}

	public void setMyTouchListener(OnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (onTouchListener != null) {
			// Sees the event without consuming it; the same listener is also called from
			// MyOnTouchLinstener.onTouch.
			onTouchListener.onTouch(this, ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public class MyOnScrollLinstener implements AbsListView.OnScrollListener {
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			firstItemIndex = firstVisibleItem;
			if (OnScrollListener != null) {
				OnScrollListener.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (OnScrollListener != null) {
				OnScrollListener.onScrollStateChanged(view, scrollState);
			}
		}
	}

	/**
	 * onTouch 事件
	 */
	public class MyOnTouchLinstener implements OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			if (onTouchListener != null) {
				onTouchListener.onTouch(v, event);
			}
			if (eneablePullToUpdate) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// startY is taken only once per gesture, on the first down or move seen while
					// at the top.
					if (firstItemIndex == 0 && !isRecored) {
						isRecored = true;
						startY = event.getY();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					isRecored = false;
					headerView.invalidate();
					// On release, the ready state starts a refresh and keeps the header open; a
					// pull that was too short just hides the header.
					if (state == RELEASE_To_REFRESH) {
						// release
						state = REFRESHING;
						setSelection(0);
						changeHeaderViewByState();
					}
					if (state == PULL_To_REFRESH) {
						state = DONE;
						headerView.setPadding(0, -1 * headContentHeight, 0, 0);
					}
					invalidate();
					break;
				case MotionEvent.ACTION_MOVE:
					// Covers a gesture that began lower in the list and then scrolled up to the
					// top row.
					if (firstItemIndex == 0 && !isRecored) {
						isRecored = true;
						startY = event.getY();

					}
					if (state != REFRESHING) {
						if (isRecored) {
							// The padding checks use the padding set by the previous move, so each
							// state change lags one event behind the finger.
							if (state == DONE && (event.getY() - startY) > 0) {
								state = PULL_To_REFRESH;
								changeHeaderViewByState();
							}
							if (state == PULL_To_REFRESH) {
								if (null != icyPullToUpdateListener) {
									// Called on every move event while in the pull state, not just
									// once.
									icyPullToUpdateListener.start();
								}
								if (headerView.getPaddingTop() > 0) {
									state = RELEASE_To_REFRESH;
									changeHeaderViewByState();
								}
							}
							if (state == RELEASE_To_REFRESH) {
								if (headerView.getPaddingTop() < 0) {
									isBack = true;
									state = PULL_To_REFRESH;
									changeHeaderViewByState();
								}
							}
							// Padding is drag/RATIO minus header height. With a 60 px header, a
							// 240 px drag gives 20, so the header is fully shown and the next move
							// switches to release; a 90 px drag gives -30, a partly shown header.
							if (((event.getY() - startY) / RATIO) > headContentHeight
									&& isRecored) {
								headerView
										.setPadding(
												0,
												(int) ((event.getY() - startY)
														/ RATIO - headContentHeight),
												0, 0);
								headerView.invalidate();
								// Keeps the list pinned to the top while the header grows.
								setSelection(0);
							} else if ((event.getY() - startY) > 0 && isRecored) {
								headerView
										.setPadding(
												0,
												(int) (((event.getY() - startY)
														/ RATIO - headContentHeight)),
												0, 0);
								setSelection(0);
							}
						}
					}
					break;
				}
			}
			// Returning false lets ListView still handle the event for normal scrolling.
			return false;
		}
	}

	public void setListener(IFLPullToUpdateListener icyPullToUpdateListener) {
		this.icyPullToUpdateListener = icyPullToUpdateListener;
	}

}
