/*
 * Shares the record attached to a clicked view, choosing a preview image before handing content,
 * link and picture to ShareHelper. The view's tag must be a TrackRecord; any other tag makes the
 * click do nothing. The image key comes from the first comma-separated image of the record, or
 * else from its video thumbnail. A file already in the disk cache is shared at once. An uncached
 * image is downloaded first, with the loading dialog shown during the download. With no image at
 * all, a bundled drawable is used.
 */
package cn.galvetor.teacher.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.bean.TrackRecord;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.LoadDialogManager;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.MD5Utils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class ShareViewClickHelper {

	private final static String TAG="<ShareViewClickHelper>";
	private LoadDialogManager mLoadDialogManager;
	private Activity activity;
	
	public ShareViewClickHelper(Activity activity,LoadDialogManager mLoadDialogManager) {
		this.activity=activity;
		this.mLoadDialogManager=mLoadDialogManager;
	}
	
	@SuppressWarnings("deprecation")
	public void shareBabyNewsClick(final View v) {
		// Views whose tag is not a TrackRecord fall through, so no share is started.
		Object tag=v.getTag();
		if(tag!=null&&tag instanceof TrackRecord) {
			final TrackRecord bean=(TrackRecord) tag;
			String imgUrl=null;
			if(!StringUtils.isEmpty(bean.getImg_res())){
				String[] imgs=null;
				// Only the first image is used: "a.jpg,b.jpg" yields "a.jpg", and a value without
				// a comma is wrapped as a one-element array.
				if(bean.getImg_res().indexOf(",")!=-1) {
					imgs=bean.getImg_res().split(",");
				} else {
					imgs=new String[]{bean.getImg_res()}; 
				}
				if(imgs!=null&&imgs.length>0) {
					imgUrl=StringUtils.makeToUpyunKey_thumb(imgs[0], "!thumb");
				}
			} else if(!StringUtils.isEmpty(bean.getVideo_thumb())){
				imgUrl=StringUtils.makeToUpyunKey_image(bean.getVideo_thumb());
			}
			if(!StringUtils.isEmpty(imgUrl)) {
				// Only whether the returned cache file exists decides between sharing now and
				// downloading first.
				File imgFile=FLParametersProxyFactory.getProxy().getImageManager().getFileFromDiskCache(imgUrl);
				if(imgFile.exists()) {
					LogUtils.d(TAG,"本地缓存图片存在=====>"+imgFile.getAbsolutePath());
					// Cached path: the file is passed as the picture, with bitmap null and
					// drawable 0. The link appends ?id= and a url_token, which is the MD5 of a
					// fixed prefix joined with the record id.
					ShareHelper mShare=new ShareHelper(activity,SHARE_TYPE.TYPE_BABYNEWS, bean.getContent(), String.format(activity.getString(R.string.url_share),"http://v2.school-app.example/")+"?id="+bean.getId()+"&url_token="+MD5Utils.md5("SHARE_KEY_PLACEHOLDER"+bean.getId()),imgFile, null,0);
					mShare.shareBabyNews();
				}else {
					// The loader fetches asynchronously. The start callback opens the loading
					// dialog, and the cancel, complete and fail callbacks each close it.
					FLParametersProxyFactory.getProxy().getImageManager().loadImage(imgUrl, new ImageLoadingListener() {

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							mLoadDialogManager.closeLoadDialog();
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
							mLoadDialogManager.closeLoadDialog();
							// Download path: the decoded bitmap is shared instead of a file, with
							// the same link as the cached path.
							ShareHelper mShare=new ShareHelper(activity,SHARE_TYPE.TYPE_BABYNEWS, bean.getContent(), String.format(activity.getString(R.string.url_share),"http://v2.school-app.example/")+"?id="+bean.getId()+"&url_token="+MD5Utils.md5("SHARE_KEY_PLACEHOLDER"+bean.getId()),null,bitmap,0);
							mShare.shareBabyNews();
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
							mLoadDialogManager.closeLoadDialog();
							// On failure only a toast appears, and nothing is shared.
							ToastUtils.showShortToast(R.string.image_download_fail);
						}

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							mLoadDialogManager.showLoadDialog();
						}
					});
				}
			} else {
				// The record has no usable image, so the bundled share_img drawable is passed as
				// the picture.
				ShareHelper mShare=new ShareHelper(activity,SHARE_TYPE.TYPE_BABYNEWS, bean.getContent(), String.format(activity.getString(R.string.url_share),"http://v2.school-app.example/")+"?id="+bean.getId()+"&url_token="+MD5Utils.md5("SHARE_KEY_PLACEHOLDER"+bean.getId()),null,null,R.drawable.share_img);
				mShare.shareBabyNews();
			}
		}
	}
}
