/*
 * Base page-transition effect that stores the page size and the current scroll, and draws the two
 * visible screens from the manager's source, each under a matrix from getMatrix. The base matrix
 * is identity, and subclasses override getMatrix to transform each screen. Fling drawing reuses
 * the scrolling path.
 */
package cn.galvetor.teacher.view.screenview;

import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

/**
 * 类描述：默认的页面切换方法描述
 */
public class TransitionEffectMatrix implements ITransitionEffect {
	/**
	 * The draw filter turns on anti-aliasing and bitmap filtering, so transformed screens are
	 * drawn smoothed.
	 */
	private static final DrawFilter filter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	protected int mScrollX;
	protected int mScrollY;

	protected int mWidth;
	protected int mHeight;

	/**
	 * A shared matrix, reset on every getMatrix call; each result is concatenated into the canvas
	 * before the next call overwrites it.
	 */
	protected Matrix mMatrix = new Matrix();
	/**
	 * Assigned only by the three-argument constructor; drawOnScrolling reads the source through
	 * it.
	 */
	TransitionManager dm;

	public TransitionEffectMatrix() {

	}

	public TransitionEffectMatrix(TransitionManager dm, int width, int height) {
		super();

		mWidth = width;
		mHeight = height;
		this.dm = dm;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	public void scrollTo(int x, int y) {
		mScrollX = x;
		mScrollY = y;
	}

	public void drawOnFling(Canvas canvas, long drawingTime) {
		drawOnScrolling(canvas, drawingTime);
	}

	public void drawOnScrolling(Canvas canvas, long drawingTime) {
		TransitionSource source = dm.getTransitionSource();
		int currentLeft = source.getLeftScreenIndex();
		int currentRight = source.getRightScreenIndex();

		canvas.setDrawFilter(filter);
		canvas.save();
		canvas.concat(getMatrix(currentLeft, source));
		source.startDrawChild(canvas, source.getChildAt(currentLeft),
				drawingTime);
		canvas.restore();

		canvas.save();
		canvas.concat(getMatrix(currentRight, source));
		source.startDrawChild(canvas, source.getChildAt(currentRight),
				drawingTime);
		canvas.restore();
	}

	protected Matrix getMatrix(int which, TransitionSource source) {
		mMatrix.reset();
		return mMatrix;
	}

	public void destroy() {
	}

}
