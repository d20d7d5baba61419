/*
 * Rotates each visible screen about the Y axis by an angle proportional to its distance from the
 * scroll position, 180 degrees per page width, pivoting on the centre of the viewport.
 */
package cn.galvetor.teacher.view.screenview;

import android.graphics.Camera;
import android.graphics.Matrix;

/**
 * 类描述：旋转页面切换效果
 */
public class TransitionRotate extends TransitionEffectMatrix {

	protected int centerX;
	protected int centerY;

	protected float mFactor;

	private static final int DEGREE = 180;

	protected Camera mCamera = new Camera();

	public TransitionRotate() {
		super();
	}

	/**
	 * 
	 * @param dm
	 * @param screenWidth
	 * @param screenHeight
	 */
	public TransitionRotate(TransitionManager dm, int screenWidth,
			int screenHeight) {
		super(dm, screenWidth, screenHeight);

		mFactor = (float) DEGREE / screenWidth;
	}

	public void setWidth(int width) {
		super.setWidth(width);
		mFactor = (float) DEGREE / width;
	}

	protected Matrix getMatrix(int which, TransitionSource source) {
		final int whole = mWidth;
		final Camera camera = mCamera;
		final Matrix matrix = mMatrix;

		final int target = whole * which;
		// Example: width 1080 gives a factor of 1/6, so page 1 at scrollX 540 turns 90 degrees.
		float rotateY = (float) (target - mScrollX) * mFactor;
		centerX = whole / 2 + target;

		final int count = source.getChildCount();
		// When wrapping, the angle is measured to the wrapped neighbour instead; with 3 pages the
		// last page at scrollX −810 gets 135 − 180 = −45.
		if (source.isCircle()) {
			if (which >= count - 1 && mScrollX < 0) {
				rotateY = -mScrollX * mFactor - DEGREE;
			} else if (which <= 0 && mScrollX > whole * (count - 1)) {
				rotateY = DEGREE - (mScrollX - whole * (count - 1)) * mFactor;
			}
		}

		// Beyond ±90 degrees the page faces away, so it is scaled to nothing.
		if (rotateY > 90 || rotateY < -90) {
			matrix.setScale(0, 0);
		} else {
			camera.save();
			camera.rotateY(rotateY);
			camera.getMatrix(matrix);
			camera.restore();

			// Moves the page centre to the origin for the rotation, then onto the middle of the
			// visible area.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(mScrollX + whole / 2, centerY);
		}
		return matrix;
	}

}
