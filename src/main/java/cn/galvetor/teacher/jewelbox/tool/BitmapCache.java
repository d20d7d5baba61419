package cn.galvetor.teacher.jewelbox.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.Volley;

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

	private static RequestQueue queue;

	/**
	 * The one Volley queue that the jewel box adapters load their covers through. Adapters are
	 * built again on every screen, so a queue each would leave its threads running.
	 */
	public static synchronized RequestQueue queue(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return CACHE.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		CACHE.put(url, bitmap);
	}
}
