/*
 * Stand-in for org.kymjs.kjframe.KJBitmap (KJFrameForAndroid). Not the library's code: written from
 * the app's caller (SplashActivity). It hands the work on to Universal-Image-Loader.
 */
package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class KJBitmap {

	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * Loads the URL in the background (memory and disk cache) into the ImageView, or into the
	 * background of any other view. Errors leave the view as it is.
	 */
	public void display(final View imageView, String url) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		if (imageView instanceof ImageView) {
			loader.displayImage(url, (ImageView) imageView, options);
		} else {
			loader.loadImage(url, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					imageView.setBackgroundDrawable(new BitmapDrawable(imageView.getResources(), loadedImage));
				}
			});
		}
	}
}
