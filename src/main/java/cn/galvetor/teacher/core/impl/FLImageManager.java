/*
 * Owns the single Universal-Image-Loader setup and a fixed set of display options, and forwards
 * every display, load and cache call to that loader. getImageLoader runs startup lazily, so
 * callers need not call startup first; startup returns early once the loader is initialised. The
 * disk cache names files from the stripped URL, and the memory cache is wrapped so that every put,
 * get and remove uses the stripped key. A URL with a new token therefore reuses the image cached
 * under an older one.
 */
package cn.galvetor.teacher.core.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.core.IFLImageManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * IFLImageManager over Universal-Image-Loader. Display URLs carry a time-based "?_upt=" token, so
 * both caches key images by the URL without it.
 */
public class FLImageManager implements IFLImageManager {

	/**
	 * Fallback options that startup sets as the loader default: memory and disk caching, EXIF
	 * orientation honoured, and RGB_565 decoding at two bytes per pixel instead of four.
	 */
	private final DisplayImageOptions optionsDefault = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Same as the default, but shows the big avatar drawable while loading, for an empty URI and
	 * on failure.
	 */
	private final DisplayImageOptions optionsIcon = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.avatar_default_big).showImageForEmptyUri(R.drawable.avatar_default_big)
			.showImageOnFail(R.drawable.avatar_default_big).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Parent variant of the avatar options; ChangeAccountAdapter uses it for both real and default
	 * avatars.
	 */
	private final DisplayImageOptions optionsIconParent = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.avatar_default_parent).showImageForEmptyUri(R.drawable.avatar_default_parent)
			.showImageOnFail(R.drawable.avatar_default_parent).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * A transparent colour stands in for every placeholder, so nothing visible is drawn until the
	 * image arrives.
	 */
	private final DisplayImageOptions optionsTransparent = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.transparent).showImageForEmptyUri(R.color.transparent)
			.showImageOnFail(R.color.transparent).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/** Local files: memory cache only. */
	private final DisplayImageOptions optionsDisk = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Created on first request and then shared by every list that asks for it.
	 */
	private PauseOnScrollListener scrollListener;

	/** Drops the "?_upt=<token>" part of a URL or cache key. */
	private static String stripToken(String uri) {
		// Removes each "?_upt=" followed by hex digits, e.g. "a.jpg?_upt=3f9c" becomes "a.jpg";
		// anything after the hex digits is kept, and null passes through as null.
		return uri == null ? null : uri.replaceAll("\\?_upt=[0-9a-fA-F]+", "");
	}

	@Override
	public synchronized void startup() {
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			return;
		}
		Context context = FLParametersProxyFactory.getProxy().getContext();
		// Disk files are named by a hash of the stripped URL, so the same picture with a new token
		// maps to the same file.
		FileNameGenerator names = new FileNameGenerator() {
			private final HashCodeFileNameGenerator hash = new HashCodeFileNameGenerator();

			@Override
			public String generate(String imageUri) {
				return hash.generate(stripToken(imageUri));
			}
		};
		// Background threads run two below normal priority. The LRU memory cache is sized at one
		// eighth of the max heap (a 256 MB heap gives 32 MB) behind the token-stripping wrapper.
		// The disk cache is unlimited, in the app's individual cache directory. Newest requests
		// are served first, so rows just scrolled in load before older ones. optionsDefault
		// applies to calls without options.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new TokenFreeMemoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8))))
				.diskCache(new UnlimitedDiskCache(StorageUtils.getIndividualCacheDirectory(context), null, names))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(optionsDefault)
				.build();
		loader.init(config);
	}

	@Override
	public DisplayImageOptions getOptionsDefault() {
		return optionsDefault;
	}

	@Override
	public DisplayImageOptions getOptionsIcon() {
		return optionsIcon;
	}

	@Override
	public DisplayImageOptions getOptionsIconParent() {
		return optionsIconParent;
	}

	@Override
	public DisplayImageOptions getOptionsTransparent() {
		return optionsTransparent;
	}

	@Override
	public DisplayImageOptions getOptionsDisk() {
		return optionsDisk;
	}

	@Override
	public synchronized PauseOnScrollListener getScrollListener() {
		if (scrollListener == null) {
			// The flags mean loading continues during a slow scroll and pauses during a fling.
			scrollListener = new PauseOnScrollListener(getImageLoader(), false, true);
		}
		return scrollListener;
	}

	@Override
	public void clearDiskCache() {
		getImageLoader().clearDiskCache();
	}

	@Override
	public void clearMemoryCache() {
		getImageLoader().clearMemoryCache();
	}

	@Override
	public void loadImage(String uri, ImageLoadingListener imageLoadingListener) {
		// With no target view, the default options still apply, so the decoded bitmap is cached
		// both in memory and on disk.
		getImageLoader().loadImage(uri, optionsDefault, imageLoadingListener);
	}

	/** The loader, initialised on first use if startup has not run yet. */
	@Override
	public ImageLoader getImageLoader() {
		ImageLoader loader = ImageLoader.getInstance();
		// Checking here lets any display or cache call arrive before startup; startup re-checks
		// under its lock.
		if (!loader.isInited()) {
			startup();
		}
		return loader;
	}

	/** Any cached size of the image; uri may be given with or without its token. */
	@Override
	public Bitmap getBitmapFromMemoryCache(String key) {
		// Memory keys carry a size suffix after the URI, so one image can have several entries.
		// The library matches stored keys by prefix against the stripped URI, and the first
		// non-null bitmap is returned.
		List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(stripToken(key),
				getImageLoader().getMemoryCache());
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null) {
				return bitmap;
			}
		}
		return null;
	}

	/** Replaces every cached size of the image with data. */
	@Override
	public void put(String key, Bitmap data) {
		MemoryCache cache = getImageLoader().getMemoryCache();
		// Cached entries of every size are dropped first, so a later lookup cannot return an older
		// bitmap. The new one is stored under key as given, and the wrapper strips the key before
		// storing.
		MemoryCacheUtils.removeFromCache(stripToken(key), cache);
		cache.put(key, data);
	}

	/** The file the image is (or would be) cached in; never null. */
	@Override
	public File getFileFromDiskCache(String imageUri) {
		// Any token on imageUri makes no difference, because the file name is generated from the
		// stripped URI.
		return getImageLoader().getDiskCache().get(imageUri);
	}

	@Override
	public void displayImage(String imageUri, ImageView imageView) {
		// Overloads without options fall back to optionsDefault; the others pass the caller's
		// options straight through.
		getImageLoader().displayImage(imageUri, imageView, optionsDefault);
	}

	@Override
	public void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options) {
		getImageLoader().displayImage(imageUri, imageView, options);
	}

	@Override
	public void displayImage(String imageUri, ImageView imageView, ImageLoadingListener imageLoadingListener) {
		getImageLoader().displayImage(imageUri, imageView, optionsDefault, imageLoadingListener);
	}

	@Override
	public void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener imageLoadingListener) {
		getImageLoader().displayImage(imageUri, imageView, options, imageLoadingListener);
	}

	@Override
	public void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener imageLoadingListener, ImageLoadingProgressListener progressListener) {
		getImageLoader().displayImage(imageUri, imageView, options, imageLoadingListener, progressListener);
	}

	/** Memory cache whose keys are stored without the "?_upt=" token. */
	private static class TokenFreeMemoryCache implements MemoryCache {

		/**
		 * The wrapped LRU cache, which only ever sees stripped keys.
		 */
		private final MemoryCache cache;

		TokenFreeMemoryCache(MemoryCache cache) {
			this.cache = cache;
		}

		@Override
		public boolean put(String key, Bitmap value) {
			// Two URLs that differ only in their token land on one entry, and the later put
			// replaces the earlier.
			return cache.put(stripToken(key), value);
		}

		@Override
		public Bitmap get(String key) {
			return cache.get(stripToken(key));
		}

		@Override
		public Bitmap remove(String key) {
			return cache.remove(stripToken(key));
		}

		@Override
		public Collection<String> keys() {
			// Keys come back already stripped, which is what lets prefix matching against a
			// stripped URI find them.
			return cache.keys();
		}

		@Override
		public void clear() {
			cache.clear();
		}
	}
}
