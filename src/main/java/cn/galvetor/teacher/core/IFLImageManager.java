/*
 * Declares an image facade over Universal Image Loader: preset DisplayImageOptions, a
 * pause-on-scroll listener, memory and disk cache access and clearing, and loadImage and
 * displayImage overloads. startup is declared separately from the getters, so callers reach it
 * through the proxy before loading images.
 */
package cn.galvetor.teacher.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;

public interface IFLImageManager {

    void startup();

    DisplayImageOptions getOptionsDefault();

    DisplayImageOptions getOptionsIcon();

    DisplayImageOptions getOptionsIconParent();

    DisplayImageOptions getOptionsTransparent();

    DisplayImageOptions getOptionsDisk();

    PauseOnScrollListener getScrollListener();

    void clearDiskCache();

    void clearMemoryCache();

    /**
     * @param uri 图片地址
     */
    void loadImage(String uri, final ImageLoadingListener imageLoadingListener);

    ImageLoader getImageLoader();

    Bitmap getBitmapFromMemoryCache(String key);

    void put(String key, Bitmap data);

    File getFileFromDiskCache(String imageUri);

    void displayImage(String imageUri, ImageView imageView);

    void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options);

    void displayImage(String imageUri, ImageView imageView, ImageLoadingListener imageLoadingListener);

    void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener imageLoadingListener);

    void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options,
                      ImageLoadingListener imageLoadingListener, ImageLoadingProgressListener progressListener);
}
