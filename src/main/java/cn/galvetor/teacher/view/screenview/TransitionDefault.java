/*
 * Plain slide effect: draws the two screens the source reports as visible with no extra transform,
 * except when the source wraps around.
 */
package cn.galvetor.teacher.view.screenview;

import android.graphics.Canvas;

public class TransitionDefault extends TransitionEffectMatrix {

	public TransitionDefault() {
		super();
	}

	/**
	 * 
	 * @param dm
	 * @param screenWidth
	 * @param screenHeight
	 */
	public TransitionDefault(TransitionManager dm, int screenWidth,
			int screenHeight) {
		super(dm, screenWidth, screenHeight);
	}

	public void drawOnScrolling(final Canvas canvas, final long drawingTime) {
		final int whole = mWidth;
		TransitionSource source = dm.getTransitionSource();
		final int count = source.getChildCount();
		final int maxX = whole * (count - 1);

		int left = source.getLeftScreenIndex();
		int right = source.getRightScreenIndex();

		// Wrapping past the start: the last child is shifted left by count pages so it sits before
		// the first. Example: 3 pages of 1080 give maxX 2160 and a shift of −3240, so that child
		// is drawn at −1080.
		if (left >= count - 1 && mScrollX <= 0 && source.isCircle()) {
			canvas.save();
			canvas.translate(-maxX - whole, 0);
			source.startDrawChild(canvas, source.getChildAt(left), drawingTime);
			canvas.restore();
		} else {
			source.startDrawChild(canvas, source.getChildAt(left), drawingTime);
		}

		// The mirror case past the end: the first child is shifted right by count pages so it
		// follows the last.
		if (right == 0 && mScrollX > (maxX) && source.isCircle()) {
			canvas.save();
			canvas.translate(maxX + whole, 0);
			source.startDrawChild(canvas, source.getChildAt(right), drawingTime);
			canvas.restore();
		} else {
			source.startDrawChild(canvas, source.getChildAt(right), drawingTime);
		}
	}

}
