package cn.galvetor.teacher.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can be dragged, zoomed (pinch, double tap) and rotated; see
 * {@link PhotoViewAttacher}.
 */
public class PhotoView extends ImageView {

	private final PhotoViewAttacher mAttacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public PhotoView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		super.setScaleType(ScaleType.MATRIX);
		mAttacher = new PhotoViewAttacher(this);
	}

	/**
	 * The image is always drawn through its matrix.
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		if (mAttacher == null) {
			super.setScaleType(scaleType);
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mAttacher.onViewSizeChanged();
	}

	@Override
	protected void onDetachedFromWindow() {
		mAttacher.cancelFling();
		super.onDetachedFromWindow();
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		mAttacher.setOnViewTapListener(listener);
	}

	public void setMinimumScale(float minimumScale) {
		mAttacher.setMinimumScale(minimumScale);
	}

	public void setMediumScale(float mediumScale) {
		mAttacher.setMediumScale(mediumScale);
	}

	public void setMaximumScale(float maximumScale) {
		mAttacher.setMaximumScale(maximumScale);
	}

	public void setScale(float scale, boolean animate) {
		mAttacher.setScale(scale, animate);
	}

	public void setRotationBy(float rotationDegree) {
		mAttacher.setRotationBy(rotationDegree);
	}

	/**
	 * Rotation added by setRotationBy since the image was set, 0..360 (exclusive).
	 */
	public float getRotationDegree() {
		return mAttacher.getRotationDegree();
	}
}
