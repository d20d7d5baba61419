/*
 * Draws the image with rounded corners or as an oval, plus an optional border of a set width and
 * color, all read from XML attributes. It works by painting into an offscreen layer and then
 * erasing everything outside the shape with a clearing paint. draw and onDraw decide between them
 * which one takes that path. With mutate_background the whole view is clipped, background
 * included; otherwise only the padded content area is. The border is stroked after the layer is
 * restored, so it is never erased.
 */
package cn.galvetor.teacher.view.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.galvetor.teacher.R;

/**
 * ImageView drawn with rounded corners (or as an oval) and an optional border. The rounding is
 * applied when drawing, so it holds for any image set by any setter.
 */
public class RoundedImageView extends ImageView {

	private float cornerRadius = 0;
	private float borderWidth = 0;
	private int borderColor = 0xFF000000;
	private boolean mutateBackground = false;
	private boolean isOval = false;

	/**
	 * Its CLEAR transfer mode erases every pixel the mask path covers. It is used only inside the
	 * layer saved in drawRounded.
	 */
	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path maskPath = new Path();
	private final RectF rect = new RectF();

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
		cornerRadius = a.getDimension(R.styleable.RoundedImageView_corner_radius, 0);
		borderWidth = a.getDimension(R.styleable.RoundedImageView_border_width, 0);
		borderColor = a.getColor(R.styleable.RoundedImageView_border_color, borderColor);
		mutateBackground = a.getBoolean(R.styleable.RoundedImageView_mutate_background, false);
		isOval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
		a.recycle();

		// everything outside the rounded shape is cleared
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// Inverse filling makes the mask cover everything outside the rounded rect or oval, so
		// drawing it erases the corners and keeps the inside.
		maskPath.setFillType(Path.FillType.INVERSE_WINDING);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
	}

	/**
	 * Any one of the three settings sends drawing through the layer. A border with zero radius
	 * still takes that path; its square mask then erases nothing inside the rect.
	 */
	private boolean isRounded() {
		return isOval || cornerRadius > 0 || borderWidth > 0;
	}

	@Override
	public void draw(Canvas canvas) {
		// with mutate_background the background is rounded together with the image
		if (mutateBackground && isRounded()) {
			drawRounded(canvas, true);
		} else {
			super.draw(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mutateBackground && isRounded()) {
			drawRounded(canvas, false);
		} else {
			super.onDraw(canvas);
		}
	}

	private void drawRounded(Canvas canvas, boolean whole) {
		if (whole) {
			// The whole-view case covers the background, so padding is ignored; the content case
			// clips to the padded area.
			rect.set(0, 0, getWidth(), getHeight());
		} else {
			rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
					getHeight() - getPaddingBottom());
		}
		// Moving the rect by the scroll offset keeps the mask on the area that is actually visible
		// when the view is scrolled.
		rect.offset(getScrollX(), getScrollY());
		// If padding leaves no room, the method returns without drawing anything, not even the
		// unrounded image.
		if (rect.width() <= 0 || rect.height() <= 0) {
			return;
		}
		// Drawing into a separate layer means CLEAR erases only this view's own pixels, not what
		// the parent already drew beneath them; restoreToCount then composites the result.
		int save = canvas.saveLayer(rect, null);
		if (whole) {
			super.draw(canvas);
		} else {
			super.onDraw(canvas);
		}
		maskPath.reset();
		if (isOval) {
			maskPath.addOval(rect, Path.Direction.CW);
		} else {
			maskPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		canvas.drawPath(maskPath, maskPaint);
		canvas.restoreToCount(save);
		if (borderWidth > 0) {
			// A stroke is centered on its outline, so the rect is inset by half the width to keep
			// the whole border inside the mask. For example, width 4 gives an inset of 2, and the
			// stroke then spans 0 to 4 px from the edge.
			rect.inset(borderWidth / 2, borderWidth / 2);
			if (isOval) {
				canvas.drawOval(rect, borderPaint);
			} else {
				// Shrinking the radius by half the stroke width keeps the border's outer edge on
				// the masked curve. Radius 10 with border 4 gives 8. The result is clamped at 0
				// when the border is more than twice the radius.
				float r = Math.max(0, cornerRadius - borderWidth / 2);
				canvas.drawRoundRect(rect, r, r, borderPaint);
			}
		}
	}
}
