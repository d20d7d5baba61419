package cn.galvetor.teacher.view.screenview;

import android.graphics.Canvas;

/**
 * 类描述：页面切换描述
 */
public interface ITransitionEffect {

	/**
	 * Effects draw the two screens around the scroll position: drawOnScrolling while dragging and
	 * drawOnFling while flinging.
	 */
	int ORIENTATION_HORIZONTAL = 1;
	int ORIENTATION_VERTICAL = 2;

	/**
	 * Set the transition effect width
	 * 
	 * @param width
	 *            the transition effect width
	 */
	void setWidth(int width);

	/**
	 * Set the transition effect height
	 * 
	 * @param height
	 *            the transition effect height
	 */
	void setHeight(int height);

	/**
	 * Set the current scroll x and current scroll y
	 * 
	 * @param scrollX
	 *            the current scroll x
	 * @param scrollY
	 *            the current scroll y
	 */
	void scrollTo(int scrollX, int scrollY);

	/**
	 * Implement by subclass
	 * 
	 * @param canvas
	 * @param drawingTime
	 */
	void drawOnScrolling(Canvas canvas, long drawingTime);

	/**
	 * Implement by subclass
	 * 
	 * @param canvas
	 * @param drawingTime
	 */
	void drawOnFling(Canvas canvas, long drawingTime);

	/**
	 * Implement by subclass
	 */
	void destroy();
}
