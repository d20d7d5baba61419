package cn.galvetor.teacher.jewelbox.tool;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Volley 图片缓存
 */
public class BitmapCache implements ImageCache {

	/**
	 * One cache for all instances, because callers make a new BitmapCache for every ImageLoader.
	 * Sized in bytes: an eighth of the heap.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return CACHE.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		CACHE.put(url, bitmap);
	}
}
