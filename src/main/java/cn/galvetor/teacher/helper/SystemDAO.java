/*
 * Static helpers over the system MediaStore. They page through recent JPEG and PNG images, group
 * all such images by folder, list videos, register a saved picture, and delete image or video rows
 * by file path. The queries keep only rows whose path is non-empty and still exists on disk; the
 * image queries also drop paths containing "drawable". Each query closes its cursor before
 * returning. The class holds no state: callers pass in the Context and, for two methods, the
 * collection to fill.
 */
package cn.galvetor.teacher.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.galvetor.teacher.bean.Picture;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 系统文件数据操作
 * */
public class SystemDAO {
	private static final String TAG="<SystemDAO>";
	/**
	 * 查询照片
	 * */
	public static List<Picture> queryImageFromLocal(Context context,String date_modified) {
		List<Picture> data = new ArrayList<Picture>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		if(!StringUtils.isEmpty(date_modified)){
			cursor=resolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED },"(mime_type=? OR mime_type=?) AND date_modified<?",new String[] {"image/jpeg","image/png",date_modified},
					"date_modified DESC LIMIT 30");
		}else{
			cursor=resolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED },"mime_type=? OR mime_type=?",new String[] {"image/jpeg","image/png"},
					"date_modified DESC LIMIT 30");
		}
		// A null cursor yields an empty list, never null.
		if(cursor==null){
			return data;
		}
		int index_data=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		int index_date=cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
		while (cursor != null && cursor.moveToNext()) {
			Picture p=new Picture();
			p.setUrl(cursor.getString(index_data));
			// date_modified is kept as a string, so it can be passed back unchanged as the paging
			// argument.
			p.setDate_modified(cursor.getString(index_date));
			if (!StringUtils.isEmpty(p.getUrl()) && !p.getUrl().contains("drawable") && new File(p.getUrl()).exists()) {
				data.add(p);
			}
		}
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		LogUtils.d(TAG,"图片数量=====>"+data.size());
		return data;
	}

	/**
	 * 查询文件夹文件
	 * */
	public static void queryImageFromLocal(Context context,
			Map<String, ArrayList<String>> data) {
		// Fills the caller's map with every matching image, keyed by parent folder path. Existing
		// keys are appended to, so a map filled twice holds each path twice. Within a folder, the
		// paths keep the newest-first order of the query.
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
				"mime_type=? OR mime_type=?", new String[] { "image/jpeg","image/png" },
				"date_modified DESC");
		while (cursor != null && cursor.moveToNext()) {
			int temp = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			String imgPath = cursor.getString(temp);
			if (!StringUtils.isEmpty(imgPath) && !imgPath.contains("drawable") && new File(imgPath).exists()) {
				String parent = new File(imgPath).getParent();
				if(parent!=null){
					// A folder's list is created the first time that folder appears; for example,
					// /a/x.jpg and then /a/y.jpg give one key "/a" holding both paths.
					if (data.get(parent)==null) {
						data.put(
								parent,
								new ArrayList<String>());
					}
					data.get(parent).add(imgPath);
				}
			}
		}
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
	}

	/**
	 * 插入新图片至系统图库
	 * */
	public static void insertSystemPhotos(Context context, File newImgFile) {
		// Updates any MediaStore row that already points at this absolute path, and inserts a new
		// row only when none matched, so saving the same file again refreshes its entry rather
		// than adding a second one.
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, newImgFile.getAbsolutePath());
		// MediaStore dates are in seconds, hence the division; for example, 12345 ms becomes "12".
		values.put(MediaStore.Images.Media.DATE_ADDED,Long.toString(System.currentTimeMillis()/1000));
		values.put(MediaStore.Images.Media.DATE_MODIFIED,Long.toString(System.currentTimeMillis()/1000));
		values.put(MediaStore.Images.ImageColumns.DATA,newImgFile.getAbsolutePath());
		// The MIME type is always recorded as JPEG, whatever the file holds.
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
		// The size is read from disk at this point; a missing file gives a length of 0.
		values.put(MediaStore.Images.ImageColumns.SIZE,newImgFile.length());
		int updateResult=resolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, "_data=?", new String[]{newImgFile.getAbsolutePath()});
		if(updateResult>0){
			LogUtils.d(TAG,"更新系统图库图片updateResult=====>"+updateResult);
		}else{
			Uri insert =resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			LogUtils.d(TAG,"插入系统图库图片insert=====>"+insert);
		}
	}

	/**
	 * 删除图片
	 * */
	public static void deleteImageFromLocal(Context context, String path) {
		try {
			ContentResolver contentResolver = context.getContentResolver();
			// Removes only the index rows whose path matches exactly; the count is just logged,
			// and provider exceptions are caught and printed.
			int deleteResult=contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",new String[] {path});
			LogUtils.d(TAG, "删除图片=====>" + path+"==="+deleteResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 删除视频
	 * */
	public static void deleteVideoFromLocal(Context context, String path) {
		try {
			ContentResolver contentResolver = context.getContentResolver();
			int deleteResult=contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?",new String[] {path});
			LogUtils.d(TAG, "删除视频=====>" + path+"==="+deleteResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * 查询本地视频
	 * 
	 * */
	public static void queryVideoFromLocal(Context context,List<String> list) {
		// Appends the path of each matching video to the caller's list, newest first; LIKE
		// 'video%' matches any MIME type starting with video, such as video/mp4.
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
				"mime_type like ?", new String[] { "video%" },
				"date_modified DESC");
		while (cursor != null && cursor.moveToNext()) {
			int temp = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
			String videoPath = cursor.getString(temp);
			if (!StringUtils.isEmpty(videoPath) &&  new File(videoPath).exists() ) {
				list.add(videoPath);
			}
		}
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		LogUtils.d(TAG,"视频数量=====>"+list.size());
	}
}
