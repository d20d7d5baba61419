package cn.galvetor.teacher.view.pieprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.galvetor.teacher.R;

/**
 * A ring that fills clockwise from the top: a rim circle, an arc of {@code progress} degrees
 * (0..360) and an optional centred text.
 */
public class ProgressWheel extends View {

	private int barColor = 0xAA000000;
	private int rimColor = 0xAADDDDDD;
	private int circleColor = 0x00000000;
	private int textColor = 0xFF000000;
	private int barWidth = 20;
	private int rimWidth = 20;
	private int textSize = 20;
	private String text = "";

	private final Paint barPaint = new Paint();
	private final Paint rimPaint = new Paint();
	private final Paint circlePaint = new Paint();
	private final Paint textPaint = new Paint();
	private final RectF circleBounds = new RectF();

	private int progress = 0;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
		barWidth = (int) a.getDimension(R.styleable.ProgressWheel_barWidth, barWidth);
		rimWidth = (int) a.getDimension(R.styleable.ProgressWheel_rimWidth, rimWidth);
		barColor = a.getColor(R.styleable.ProgressWheel_pbarColor, barColor);
		rimColor = a.getColor(R.styleable.ProgressWheel_rimColor, rimColor);
		circleColor = a.getColor(R.styleable.ProgressWheel_circleColor, circleColor);
		textColor = a.getColor(R.styleable.ProgressWheel_textColor, textColor);
		textSize = (int) a.getDimension(R.styleable.ProgressWheel_textSize, textSize);
		if (a.hasValue(R.styleable.ProgressWheel_text)) {
			text = a.getString(R.styleable.ProgressWheel_text);
		}
		a.recycle();

		barPaint.setColor(barColor);
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);

		rimPaint.setColor(rimColor);
		rimPaint.setAntiAlias(true);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);

		circlePaint.setColor(circleColor);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);

		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// a square centred in the padded area, inset by half the thickest stroke
		int contentW = w - getPaddingLeft() - getPaddingRight();
		int contentH = h - getPaddingTop() - getPaddingBottom();
		int size = Math.min(contentW, contentH);
		float inset = Math.max(barWidth, rimWidth) / 2f;
		float left = getPaddingLeft() + (contentW - size) / 2f + inset;
		float top = getPaddingTop() + (contentH - size) / 2f + inset;
		circleBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (circleBounds.width() <= 0) {
			return;
		}
		canvas.drawArc(circleBounds, 360, 360, false, circlePaint);
		canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
		canvas.drawArc(circleBounds, -90, progress, false, barPaint);
		if (text != null && text.length() > 0) {
			float y = circleBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
			canvas.drawText(text, circleBounds.centerX(), y, textPaint);
		}
	}

	/**
	 * Back to an empty ring without text.
	 */
	public void resetCount() {
		progress = 0;
		text = "";
		invalidate();
	}

	/**
	 * @param i the filled arc in degrees, 0..360
	 */
	public void setProgress(int i) {
		progress = Math.max(0, Math.min(360, i));
		postInvalidate();
	}
}
