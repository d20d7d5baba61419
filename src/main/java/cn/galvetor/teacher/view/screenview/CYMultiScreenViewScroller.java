/*
 * Draws a page indicator: one outlined circle per page, spaced evenly across the view's width,
 * plus a filled highlight circle shifted sideways by a pixel position. setCurrentPage snaps that
 * position to a page slot, while scrollCompute makes it follow a live scroll offset. Each change
 * to the page count, page or position redraws the view and restarts a fade-out that begins
 * fadeDelay ms later.
 */
package cn.galvetor.teacher.view.screenview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import cn.galvetor.teacher.R;

/**
 * 类描述：横向滚动页数观察者
 */
public class CYMultiScreenViewScroller extends View {
	private int currentPage;
	/**
	 * Horizontal pixel offset of the highlight from the first slot; onDraw translates the canvas
	 * by it.
	 */
	private int position;
	private Paint highlightPaint;
	private Paint barPaint;
	private int numPages;
	private int fadeDelay;
	private int fadeDuration;
	private Animation fadeOutAnimation;
	private static final int DEFAULT_FADE_DELAY = 2000; // milliseconds
	private static final int DEFAULT_FADE_DURATION = 500; // milliseconds
	private static final int DEFAULT_BAR_COLOR = 0xAA777777;
	private static final int DEFAULT_HIGHLIGHT_COLOR = 0xAA999999;

	public CYMultiScreenViewScroller(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CYMultiScreenViewScroller(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Styled attributes are read by index: 0 is the bar colour, 1 the highlight colour, 2 the
		// fade delay and 3 the fade duration, each falling back to the defaults above.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.PageScrollController);
		int outer = a.getColor(0, DEFAULT_BAR_COLOR);
		int inner = a.getColor(1, DEFAULT_HIGHLIGHT_COLOR);
		fadeDelay = a.getInteger(2, DEFAULT_FADE_DELAY);
		fadeDuration = a.getInteger(3, DEFAULT_FADE_DURATION);
		a.recycle();
		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		barPaint.setColor(outer);
		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setColor(inner);

		fadeOutAnimation = new AlphaAnimation(1f, 0f);
		// With a duration of zero or less the animation stays unconfigured and fadeOut never
		// starts it, so the indicator stays fully visible; fill-after keeps it transparent once it
		// has faded.
		if (fadeDuration > 0) {
			fadeOutAnimation.setDuration(fadeDuration);
			fadeOutAnimation.setRepeatCount(0);
			fadeOutAnimation.setInterpolator(new LinearInterpolator());
			fadeOutAnimation.setFillEnabled(true);
			fadeOutAnimation.setFillAfter(true);
		}
		// page markers are drawn as outlines only
		barPaint.setStyle(Paint.Style.STROKE);

	}

	public int getNumPages() {
		return numPages;
	}

	public void setNumPages(int numPages) {
		// Values of zero or less become one page.
		this.numPages = numPages > 0 ? numPages : 1;
		invalidate();
		fadeOut();
	}

	private void fadeOut() {
		if (fadeDuration > 0) {
			clearAnimation();
			// The start time is pushed fadeDelay ms ahead, so each call postpones the fade;
			// clearing first drops any fade already running.
			fadeOutAnimation
					.setStartTime(AnimationUtils.currentAnimationTimeMillis()
							+ fadeDelay);
			setAnimation(fadeOutAnimation);
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		if (this.currentPage != currentPage) {
			this.currentPage = currentPage;
			// Uses the current width; before layout getWidth() is 0, so position becomes 0.
			position = getEveryWidth() * currentPage;
			invalidate();
			fadeOut();
		}
	}

	public int getEveryWidth() {
		return numPages == 0 ? 1 : getWidth() / numPages;
	}

	public void scrollCompute(int pageWidth, int scrollX) {
		// maps the scroll offset of the paged layout onto this indicator's width
		float whole = (float) (numPages * pageWidth) / getWidth();
		float computePal = scrollX / whole;
		int nowPal = (int) computePal;
		setPosition(nowPal);
	}

	private void setPosition(int position) {
		if (this.position != position) {
			this.position = position;
			invalidate();
			fadeOut();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int everyWidth = getEveryWidth();
		for (int i = 0; i < numPages; i++) {
			canvas.drawCircle(everyWidth / 2 + (i * everyWidth),
					getHeight() / 2, getHeight() / 2 - 1, barPaint);
		}
		canvas.save();
		canvas.translate(position, 0);
		// The highlight is drawn at the first slot's centre and moved by position; save/restore
		// keeps that translation out of later drawing.
		canvas.drawCircle(everyWidth / 2,
				getHeight() / 2, getHeight() / 2 - 1, highlightPaint);
		canvas.restore();
	}
}
