package cn.galvetor.teacher.view.parallaxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * ListView whose header image stretches when the list, already at its top, is pulled further
 * down, and springs back to its normal height on release.
 */
public class ParallaxScollListView extends ListView {

	private ImageView mImageView;
	private int mImageViewHeight = -1;
	private int mMaxHeight = -1;

	public ParallaxScollListView(Context context) {
		super(context);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setParallaxImageView(ImageView iv) {
		mImageView = iv;
	}

	/**
	 * Records the normal image height once and allows stretching up to normal x zoomRatio.
	 */
	public void setViewsBounds(double zoomRatio) {
		if (mImageView == null) {
			return;
		}
		if (mImageViewHeight <= 0) {
			mImageViewHeight = mImageView.getLayoutParams().height;
			if (mImageViewHeight <= 0) {
				mImageViewHeight = mImageView.getHeight();
			}
		}
		if (mImageViewHeight > 0) {
			mMaxHeight = (int) (mImageViewHeight * zoomRatio);
		}
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// a pull past the top by a finger grows the header image instead
		if (mImageView != null && mMaxHeight > 0 && isTouchEvent && deltaY < 0) {
			int height = mImageView.getHeight();
			if (height < mMaxHeight) {
				setImageHeight(Math.min(mMaxHeight, height - deltaY / 2));
				return true;
			}
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// pushing the list back up shrinks a stretched image first
		if (mImageView != null && mImageViewHeight > 0 && mImageView.getHeight() > mImageViewHeight) {
			View header = getHeaderRow();
			if (header != null && header.getTop() < 0) {
				setImageHeight(Math.max(mImageViewHeight, mImageView.getHeight() + header.getTop()));
				header.layout(header.getLeft(), 0, header.getRight(), header.getHeight());
			}
		}
	}

	/**
	 * The list row holding the image, or null when it is not attached.
	 */
	private View getHeaderRow() {
		View view = mImageView;
		while (view.getParent() instanceof View) {
			if (view.getParent() == this) {
				return view;
			}
			view = (View) view.getParent();
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& mImageView != null && mImageViewHeight > 0 && mImageView.getHeight() > mImageViewHeight) {
			ResetAnimation animation = new ResetAnimation(mImageView.getHeight(), mImageViewHeight);
			animation.setDuration(300);
			mImageView.startAnimation(animation);
		}
		return super.onTouchEvent(ev);
	}

	private void setImageHeight(int height) {
		mImageView.getLayoutParams().height = height;
		mImageView.requestLayout();
	}

	/**
	 * Shrinks the image from its stretched height back to the normal one.
	 */
	private class ResetAnimation extends Animation {
		private final int fromHeight;
		private final int toHeight;

		ResetAnimation(int fromHeight, int toHeight) {
			this.fromHeight = fromHeight;
			this.toHeight = toHeight;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			setImageHeight((int) (fromHeight - (fromHeight - toHeight) * interpolatedTime));
		}
	}
}
