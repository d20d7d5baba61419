/*
 * A vertical LinearLayout that lets the user drag its scrolling content past its top edge to
 * trigger a refresh, or past its bottom edge to trigger a load. Every movement is expressed
 * through one value, the top margin of the header child. At rest the margin is minus the header
 * height; at zero the whole header shows; at minus (header plus footer height) the content is
 * pulled up far enough to show the whole footer. onInterceptTouchEvent claims a drag only when the
 * content already sits at the matching end. onTouchEvent then moves the margin and swaps the
 * labels and arrows, and on release it either enters REFRESHING and calls the listener or snaps
 * back. No new pull starts until the matching on...RefreshComplete() call resets the margin and
 * the state.
 */
package cn.galvetor.teacher.jewelbox.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvetor.teacher.R;

/**
 * 下拉刷新、上拉加载的容器. Holds one AdapterView or ScrollView (declared in the layout) between
 * a header and a footer that it adds itself. Pulling the content down at its top shows the header,
 * pulling it up at its bottom shows the footer; releasing past them calls the listener, and
 * on...RefreshComplete() hides them again.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Header and footer states. PULL_TO_REFRESH and RELEASE_TO_REFRESH switch as the margin
	 * crosses its threshold, and REFRESHING blocks new pulls. mHeaderState and mFooterState start
	 * at 0, which is none of these three, so the first partial pull always sets the label.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	/**
	 * Direction of the drag last claimed by isRefreshViewScroll. mPullState starts at 0, which is
	 * PULL_UP_STATE.
	 */
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;

	/**
	 * Raw screen y of the last handled event. It is reset after every move, so each deltaY is the
	 * step since the previous event, not since the touch began.
	 */
	private int mLastMotionY;
	private int mTouchSlop;
	private View mHeaderView;
	private View mFooterView;
	private AdapterView<?> mAdapterView;
	private ScrollView mScrollView;
	/**
	 * Measured once and used both as the rest offset (minus this value) and in the release
	 * thresholds.
	 */
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private ImageView mHeaderImageView;
	private ImageView mFooterImageView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;
	private int mHeaderState;
	private int mFooterState;
	private int mPullState;
	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// Minimum movement in pixels before a drag may be taken from the children.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// Turns the arrow 180 degrees about its own centre over 250 ms. fillAfter keeps the final
		// angle, so the arrow stays flipped until the reverse animation runs or clearAnimation is
		// called.
		mFlipAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);
		mReverseFlipAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);

		// The header sits above the top edge: its top margin is minus its height.
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		// The header has not been laid out yet, so it is measured here to get the height needed
		// for the negative margin.
		measureView(mHeaderView);
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		// Added in the constructor, before the children inflated from XML, so the header is always
		// child 0.
		addView(mHeaderView, params);
	}

	/**
	 * Runs after the XML children are attached, so the footer becomes the last child. The search
	 * loop skips index 0 (header) and the last index (footer), and stops at the first content view
	 * found.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer goes below the content, outside the visible area until pulled up.
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		measureView(mFooterView);
		mFooterViewHeight = mFooterView.getMeasuredHeight();
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
		for (int i = 1; i < getChildCount() - 1 && mAdapterView == null && mScrollView == null; i++) {
			findContent(getChildAt(i));
		}
	}

	/** Finds the scrolling content: the first AdapterView or ScrollView in the tree. */
	private void findContent(View view) {
		// Depth-first search. An AdapterView or ScrollView is taken as it is and not searched
		// further; any other ViewGroup is descended into until something is found.
		if (view instanceof AdapterView<?>) {
			mAdapterView = (AdapterView<?>) view;
		} else if (view instanceof ScrollView) {
			mScrollView = (ScrollView) view;
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount() && mAdapterView == null && mScrollView == null; i++) {
				findContent(group.getChildAt(i));
			}
		}
	}

	/**
	 * Measures a detached view with no width limit. The height is exact when the layout params
	 * give a positive value (e.g. 60 gives EXACTLY 60); otherwise it is unspecified, so the view
	 * reports its wrapped content height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec;
		if (p.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Returning true moves the rest of the gesture to onTouchEvent. mLastMotionY is reset at that
	 * moment so the first delta there starts from the interception point.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			if (Math.abs(deltaY) > mTouchSlop && isRefreshViewScroll(deltaY)) {
				mLastMotionY = y;
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * While either side is refreshing, events are consumed without moving anything.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return true;
		}
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// mPullState was set by isRefreshViewScroll when the drag was intercepted.
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release rule. Pulling down refreshes once the header is fully shown (margin >= 0).
			// Pulling up loads once the margin reaches minus (header plus footer). For example,
			// with a header of 60 and a footer of 50, a pull up needs the margin at -110 or below,
			// which is 100 px of finger travel at half rate. Anything short of that snaps back to
			// -60.
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE) {
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP_STATE) {
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			break;
		}
		return true;
	}

	/** Whether this drag belongs to us: content at its top (pull down) or bottom (pull up). */
	private boolean isRefreshViewScroll(int deltaY) {
		// No new pull can begin while a refresh or load is still showing.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		if (mAdapterView != null) {
			// Pull down is allowed when the list is empty, or when position 0 is visible and its
			// top is not above the top padding.
			View first = mAdapterView.getChildAt(0);
			if (deltaY > 0) {
				if (first == null || (mAdapterView.getFirstVisiblePosition() == 0
						&& first.getTop() >= mAdapterView.getPaddingTop())) {
					mPullState = PULL_DOWN_STATE;
					return true;
				}
			} else {
				// Pull up is allowed when the list is empty, or when the adapter's last item is
				// visible and its bottom lies within the bottom padding.
				View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
				if (last == null || (mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
						&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom())) {
					mPullState = PULL_UP_STATE;
					return true;
				}
			}
		}
		// A ScrollView is at its end when the child's height fits in height plus scrollY. For
		// example, a child of 1000 with a height of 400 and scrollY 600 gives 1000 <= 1000.
		if (mScrollView != null) {
			View child = mScrollView.getChildAt(0);
			if (deltaY > 0 && mScrollView.getScrollY() == 0) {
				mPullState = PULL_DOWN_STATE;
				return true;
			} else if (deltaY < 0 && (child == null
					|| child.getMeasuredHeight() <= mScrollView.getHeight() + mScrollView.getScrollY())) {
				mPullState = PULL_UP_STATE;
				return true;
			}
		}
		return false;
	}

	/**
	 * The label and arrow change only when the state actually crosses over, so repeated moves do
	 * not restart the animation. The reverse flip runs only when coming back from
	 * RELEASE_TO_REFRESH.
	 */
	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pull_to_refresh_release_label);
			mHeaderImageView.clearAnimation();
			mHeaderImageView.startAnimation(mFlipAnimation);
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight
				&& mHeaderState != PULL_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
			mHeaderImageView.clearAnimation();
			if (mHeaderState == RELEASE_TO_REFRESH) {
				mHeaderImageView.startAnimation(mReverseFlipAnimation);
			}
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	/**
	 * Same switching as for the header, but measured against the combined header plus footer
	 * height.
	 */
	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_release_label);
			mFooterImageView.clearAnimation();
			mFooterImageView.startAnimation(mFlipAnimation);
			mFooterState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != PULL_TO_REFRESH) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
			mFooterImageView.clearAnimation();
			if (mFooterState == RELEASE_TO_REFRESH) {
				mFooterImageView.startAnimation(mReverseFlipAnimation);
			}
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/** Moves the header (and so everything below it) by half the drag distance. */
	private int changingHeaderViewTopMargin(int deltaY) {
		// Example: a margin of -60 with deltaY 20 gives -50. With deltaY -3 it gives -61.5, which
		// the int cast truncates toward zero to -61.
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		float newTopMargin = params.topMargin + deltaY * 0.5f;
		// Do not let a pull up move the header down past its rest position, or the reverse.
		if (deltaY > 0 && mPullState == PULL_UP_STATE
				&& Math.abs(params.topMargin) <= mHeaderViewHeight) {
			return params.topMargin;
		}
		if (deltaY < 0 && mPullState == PULL_DOWN_STATE
				&& Math.abs(params.topMargin) >= mHeaderViewHeight) {
			return params.topMargin;
		}
		params.topMargin = (int) newTopMargin;
		mHeaderView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}

	private void headerRefreshing() {
		// The state is set before the listener runs, so a drag during the callback is already
		// ignored. A margin of 0 pins the whole header in view.
		mHeaderState = REFRESHING;
		setHeaderTopMargin(0);
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderImageView.clearAnimation();
		mHeaderImageView.setImageDrawable(null);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Pins the margin where the whole footer is in view.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterImageView.setVisibility(View.GONE);
		mFooterImageView.clearAnimation();
		mFooterImageView.setImageDrawable(null);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * Setting the params again is what triggers a new layout, which moves the header and
	 * everything below it.
	 */
	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
		invalidate();
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/** 头部刷新完成: hides the header and resets it. */
	public void onHeaderRefreshComplete() {
		// Back to the rest margin and PULL_TO_REFRESH, so the next pull starts from the "pull"
		// label and arrow.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderImageView.setVisibility(View.VISIBLE);
		mHeaderImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderState = PULL_TO_REFRESH;
	}

	/** 底部加载完成: hides the footer and resets it. */
	public void onFooterRefreshComplete() {
		// Resetting the header margin to rest is also what pushes the footer back out of view.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterImageView.setVisibility(View.VISIBLE);
		mFooterImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterState = PULL_TO_REFRESH;
	}

	/**
	 * With no listener set, a release still enters REFRESHING, and only onHeaderRefreshComplete()
	 * leaves it.
	 */
	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	/**
	 * Called from onTouchEvent after the header is pinned and shows its refreshing label. The
	 * refresh ends only when onHeaderRefreshComplete() is called.
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
