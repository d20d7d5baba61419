/*
 * Pages horizontally through its children. Each child is sized to the whole view and placed at x =
 * i * width, and the page shown is just the scroll offset. Touch moves scrollX directly; on
 * release snapToScreen starts a Scroller using the shared overshoot interpolator. computeScroll
 * advances that animation and, once it is done, commits mNextScreen as the current screen and
 * notifies listeners. At rest dispatchDraw draws only the current child; while dragging or
 * snapping it hands drawing to the transition effect, which calls back through the
 * TransitionSource methods for the left and right screen indices. In circular mode the scroll may
 * run nearly a full screen past either end, and a snap past an end lands on the screen at the
 * other end. An optional runnable advances one screen every period.
 */
package cn.galvetor.teacher.view.screenview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import cn.galvetor.teacher.R;

/**
 * 类描述：横向分屏滚动视图
 * Every child fills the view and child i sits at x = i * width. Drags scroll horizontally and
 * snap to a screen on release; while moving, the transition effect draws the two visible screens.
 */
public class CYMultiScreenView extends ViewGroup implements TransitionSource {

	/**
	 * onScroll gets every scroll position (drags and snaps); onViewScrollFinished the screen a
	 * snap ended on.
	 */
	public interface OnScrollListener {
		void onScroll(int scrollX);

		void onViewScrollFinished(int currentPage);
	}

	/**
	 * mNextScreen holds this value whenever no snap is pending; dispatchDraw and computeScroll
	 * both test it.
	 */
	private static final int INVALID_SCREEN = Integer.MIN_VALUE;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private final int mDefaultScreen;
	private final boolean mAutoScroll;
	/**
	 * Auto-scroll period in milliseconds, 3000 unless set; startAutoScroll posts nothing when it
	 * is zero or less.
	 */
	private final int mTimePerios;
	private final boolean mIsCircle;

	private int mCurrentScreen;
	private int mNextScreen = INVALID_SCREEN;
	private boolean mFirstLayout = true;

	/**
	 * The same instance drives every snap; snapToScreen tunes it for each one before starting the
	 * Scroller.
	 */
	private final OvershootInterpolator mInterpolator = new OvershootInterpolator();
	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private final int mMinimumVelocity;
	private final int mMaximumVelocity;
	private float mLastMotionX;
	private float mLastMotionY;
	private int mTouchState = TOUCH_STATE_REST;

	private final TransitionManager mTransitionManager;
	private ITransitionEffect mEffect;
	private final List<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>();

	/**
	 * The runnable re-posts itself even when it skips a step (during a touch or with fewer than
	 * two children), so it keeps running until removeCallbacks.
	 */
	private final Runnable mAutoScrollRunnable = new Runnable() {
		@Override
		public void run() {
			int count = getChildCount();
			if (mTouchState == TOUCH_STATE_REST && count > 1) {
				int next = mCurrentScreen + 1;
				// Without circular mode, a step past the last screen goes back to screen 0. In
				// circular mode next may equal count, and computeScroll turns that into screen 0
				// after scrolling one screen past the end. For example, with 3 screens and current
				// 2, the snap targets x = 3 * width and then jumps to 0.
				if (next >= count && !mIsCircle) {
					next = 0;
				}
				snapToScreen(next);
			}
			postDelayed(this, mTimePerios);
		}
	};

	public CYMultiScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageScrollView);
		mDefaultScreen = a.getInt(R.styleable.PageScrollView_defaultScreen, 0);
		mAutoScroll = a.getBoolean(R.styleable.PageScrollView_autoScroll, false);
		mTimePerios = a.getInt(R.styleable.PageScrollView_timePerios, 3000);
		mIsCircle = a.getBoolean(R.styleable.PageScrollView_isCirle, false);
		a.recycle();

		// The default screen may be out of range here; onLayout clamps it once the children exist.
		mCurrentScreen = mDefaultScreen;
		mScroller = new Scroller(context, mInterpolator);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		mTransitionManager = new TransitionManager(this);
	}

	public void addOnScrollListener(OnScrollListener listener) {
		mScrollListeners.add(listener);
	}

	/**
	 * The spec sizes are taken whatever the mode, so the view uses all the space offered, and
	 * every child is measured to exactly that size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, height);
		}
		// Scrolling to the current screen waits until a layout has a width and at least one child.
		// The clamp makes, for example, default screen 5 with 3 children show screen 2.
		if (mFirstLayout && width > 0 && getChildCount() > 0) {
			mFirstLayout = false;
			mCurrentScreen = Math.max(0, Math.min(mCurrentScreen, getChildCount() - 1));
			scrollTo(mCurrentScreen * width, 0);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mTransitionManager.setScreenDimension(w, h);
		// The effect is created on the first size change, so mEffect stays null until then.
		if (mEffect == null) {
			mEffect = mTransitionManager.getTransitionEffect(TransitionManager.TYPE_DEFAULT);
		}
		mEffect.setWidth(w);
		mEffect.setHeight(h);
		// Before the first layout, onLayout does the initial scroll instead.
		if (!mFirstLayout) {
			// keep showing the same screen at the new width
			scrollTo(mCurrentScreen * w, 0);
		}
		mEffect.scrollTo(getScrollX(), getScrollY());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Guards against scrolls that come before the first size change has created the effect.
		if (mEffect != null) {
			mEffect.scrollTo(l, t);
		}
		// Iterating a copy lets a listener add listeners during its callback without breaking the
		// loop.
		for (OnScrollListener listener : new ArrayList<OnScrollListener>(mScrollListeners)) {
			listener.onScroll(l);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		long drawingTime = getDrawingTime();
		// Moving means a drag is under way or a snap has not yet been committed by computeScroll.
		boolean moving = mTouchState != TOUCH_STATE_REST || mNextScreen != INVALID_SCREEN;
		if (moving && mEffect != null && getWidth() > 0) {
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				mEffect.drawOnScrolling(canvas, drawingTime);
			} else {
				mEffect.drawOnFling(canvas, drawingTime);
			}
		} else {
			// At rest only the current child is drawn; the clamp covers a screen index set before
			// the children changed.
			int current = Math.max(0, Math.min(mCurrentScreen, count - 1));
			drawChild(canvas, getChildAt(current), drawingTime);
		}
	}

	@Override
	public boolean startDrawChild(Canvas canvas, View child, long drawingTime) {
		// Called back by the effect; a null child draws nothing and returns false.
		return child != null && drawChild(canvas, child, drawingTime);
	}

	@Override
	public boolean isCircle() {
		return mIsCircle;
	}

	@Override
	public int getLeftScreenIndex() {
		int count = getChildCount();
		int width = getWidth();
		if (count == 0 || width <= 0) {
			return 0;
		}
		int scrollX = getScrollX();
		// In circular mode, a scroll beyond either end lies between the last screen and screen 0.
		// With width 100 and 3 screens, scrollX -40 or 230 gives left 2 and right 0.
		if (mIsCircle && (scrollX < 0 || scrollX > width * (count - 1))) {
			// the last screen is the one left of screen 0
			return count - 1;
		}
		// Otherwise the screen under the left edge is scrollX / width rounded down, so 150 / 100
		// gives 1, with right 2.
		int left = (int) Math.floor(scrollX / (float) width);
		return Math.max(0, Math.min(left, count - 1));
	}

	@Override
	public int getRightScreenIndex() {
		int count = getChildCount();
		int width = getWidth();
		if (count == 0 || width <= 0) {
			return 0;
		}
		int scrollX = getScrollX();
		if (mIsCircle && (scrollX < 0 || scrollX > width * (count - 1))) {
			return 0;
		}
		int right = getLeftScreenIndex() + 1;
		// At the last screen, right wraps to 0 in circular mode and otherwise stays equal to left.
		if (right > count - 1) {
			right = mIsCircle ? 0 : count - 1;
		}
		return right;
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame scrolls and invalidates, which makes computeScroll
		// run again. Once the Scroller has finished, a pending snap is committed exactly once,
		// because mNextScreen is reset.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			invalidateScreens();
		} else if (mNextScreen != INVALID_SCREEN) {
			int count = getChildCount();
			int page = mNextScreen;
			// Only circular snaps produce -1 or count. For example, with 3 screens, -1 becomes
			// screen 2 and the view jumps to 2 * width.
			if (page < 0 || page >= count) {
				// a circular snap past either end lands on the screen at the other end
				page = page < 0 ? count - 1 : 0;
				scrollTo(page * getWidth(), 0);
			}
			mCurrentScreen = page;
			mNextScreen = INVALID_SCREEN;
			invalidate();
			for (OnScrollListener listener : new ArrayList<OnScrollListener>(mScrollListeners)) {
				listener.onViewScrollFinished(page);
			}
		}
	}

	private void invalidateScreens() {
		// Unless the transition manager asks for the full view, only the visible window is
		// redrawn; it runs from scrollX across one width.
		if (mTransitionManager.needInvalidateFullScreen()) {
			invalidate();
		} else {
			invalidate(getScrollX(), 0, getScrollX() + getWidth(), getHeight());
		}
	}

	private void snapToScreen(int whichScreen) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		if (mIsCircle) {
			// Circular mode allows one step beyond each end (-1 or count); otherwise the target is
			// clamped to a real screen.
			whichScreen = Math.max(-1, Math.min(whichScreen, count));
		} else {
			whichScreen = Math.max(0, Math.min(whichScreen, count - 1));
		}
		// Same-screen snaps turn off the overshoot settle; others give the interpolator the number
		// of screens travelled.
		int screenDelta = Math.abs(whichScreen - mCurrentScreen);
		if (screenDelta > 0) {
			mInterpolator.setDistance(screenDelta);
		} else {
			mInterpolator.disableSettle();
		}
		mNextScreen = whichScreen;
		// Distance from the present scroll to the target. With width 100, scroll 130 and target 1,
		// it is -30.
		int delta = whichScreen * getWidth() - getScrollX();
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		// Duration is 150 ms per screen plus 150: one screen or none takes 300 ms, two take 450
		// ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, (Math.max(screenDelta, 1) + 1) * 150);
		invalidate();
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width <= 0) {
			return;
		}
		// Picks the screen nearest the scroll position. With width 100, 149 gives 1 and 150 gives
		// 2; in circular mode -60 gives -1, which wraps.
		snapToScreen((int) Math.floor((getScrollX() + width / 2f) / width));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// Once a drag has started, every move is intercepted without checking again.
		if (action == MotionEvent.ACTION_MOVE && mTouchState != TOUCH_STATE_REST) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mLastMotionY = ev.getY();
			// touching a moving view catches it
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			checkStartScroll(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		default:
			break;
		}
		return mTouchState != TOUCH_STATE_REST;
	}

	/**
	 * A drag starts only when the finger has moved past the touch slop and more sideways than up
	 * or down.
	 */
	private void checkStartScroll(MotionEvent ev) {
		float xDiff = Math.abs(ev.getX() - mLastMotionX);
		float yDiff = Math.abs(ev.getY() - mLastMotionY);
		if (xDiff > mTouchSlop && xDiff > yDiff) {
			mTouchState = TOUCH_STATE_SCROLLING;
			// Resetting the last x stops the first drag step from jumping by the slop distance.
			mLastMotionX = ev.getX();
			removeCallbacks(mAutoScrollRunnable);
			ViewParent parent = getParent();
			if (parent != null) {
				// This keeps an enclosing scrolling parent from taking the gesture over once
				// paging has begun.
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Obtained on the first event of a touch and recycled in endTouch.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
				// Clearing the pending snap stops computeScroll from committing it; the drag
				// continues from wherever the animation was stopped.
				mNextScreen = INVALID_SCREEN;
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			mLastMotionX = ev.getX();
			mLastMotionY = ev.getY();
			removeCallbacks(mAutoScrollRunnable);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mTouchState != TOUCH_STATE_SCROLLING) {
				checkStartScroll(ev);
			}
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				// A finger moving left gives a positive delta, which scrolls toward later screens.
				int deltaX = (int) (mLastMotionX - ev.getX());
				mLastMotionX = ev.getX();
				int width = getWidth();
				int maxX = width * Math.max(0, getChildCount() - 1);
				int newX = getScrollX() + deltaX;
				if (mIsCircle) {
					// Circular drags stop one pixel short of a full screen past either end. With
					// width 100 and 3 screens, the range is -99 to 299; otherwise it is 0 to 200.
					newX = Math.max(-width + 1, Math.min(newX, maxX + width - 1));
				} else {
					newX = Math.max(0, Math.min(newX, maxX));
				}
				scrollTo(newX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				// Velocity is in pixels per second, capped at the system maximum.
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				float velocityX = mVelocityTracker.getXVelocity();
				int width = getWidth();
				if (width > 0 && Math.abs(velocityX) > mMinimumVelocity) {
					// a fling goes to the screen on the side it came from
					int left = (int) Math.floor(getScrollX() / (float) width);
					snapToScreen(velocityX > 0 ? left : left + 1);
				} else {
					snapToDestination();
				}
			} else if (mNextScreen == INVALID_SCREEN && getWidth() > 0 && getScrollX() % getWidth() != 0) {
				snapToDestination();
			}
			// Every up or cancel ends the touch, and that restarts auto-scroll.
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				snapToDestination();
			}
			endTouch();
			break;
		default:
			break;
		}
		return true;
	}

	private void endTouch() {
		mTouchState = TOUCH_STATE_REST;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
		startAutoScroll();
	}

	private void startAutoScroll() {
		// Removing first keeps at most one pending post, however many times this is called.
		removeCallbacks(mAutoScrollRunnable);
		if (mAutoScroll && mTimePerios > 0) {
			postDelayed(mAutoScrollRunnable, mTimePerios);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mAutoScrollRunnable);
		super.onDetachedFromWindow();
	}
}

