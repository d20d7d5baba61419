/*
 * Downloads video files in an Android service that is both bound and started, one file at a time.
 * Each start intent carries a URL. The service records it in a pending set, marks it as preparing
 * in memory and in the database, and hands a DownloadThread to a single-thread pool. The thread
 * fetches the file over HTTP into a cache folder and reports start, progress, success or failure
 * to a listener. The listener updates the shared status and progress maps, the database row and
 * any views a client registered through the binder. The service stops itself once the pending set
 * empties.
 */
package cn.galvetor.teacher.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.listener.IFLDownloadListener;
import cn.galvetor.teacher.utils.AppManager;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.MD5Utils;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class BindDownloadVideoService extends Service {
	private static ExecutorService threadPool;
	private Map<String,Integer> downloadStatusMap;//1准备下载 2正在下载 3下载完成 4下载失败
	/**
	 * Bytes written so far per URL. onStart seeds it with 0 and the read loop adds each chunk to
	 * that value, so onStart must run before the first read.
	 */
	private Map<String,Long>  downloadProgressMap;
	/**
	 * Content length per URL, loaded from the database at creation and replaced by the HTTP
	 * response length, which is -1 when the server sends none.
	 */
	private Map<String,Long>  downloadFileLengthMap;
	/**
	 * Views a bound client registered per URL. They are cleared on unbind so the service keeps no
	 * views once clients leave.
	 */
	private Map<String,ProgressBar>   progressbarMap;
	private Map<String,TextView>    textViewMap; 
	/**
	 * Start id of the request that queued each URL, used to stop the service for that request when
	 * the last download finishes.
	 */
	private Map<String,Integer>    startIdMap;
	/**
	 * URLs queued or running, guarded by the service's own lock. A URL already here is not queued
	 * again, and the service stops when the set empties.
	 */
	private HashSet<String> sendQueue;
	private static final String TAG="<NewDownloadService>";
	/**
	 * Connection timeout and socket read timeout, in milliseconds.
	 */
	private static final int REQUEST_TIMEOUT  = 10000;
	private static final int SO_TIMEOUT = 15000;
	
	@Override
	public IBinder onBind(Intent intent) {
		if(LogUtils.DEBUG)LogUtils.d(TAG,"onBind=====>");
		 // Each bind gets a new binder, and every binder reads and writes the same service maps.
		 return (IBinder) new DownloadBinder();  
	}
	@Override
	public boolean onUnbind(Intent intent) {
		if(LogUtils.DEBUG)LogUtils.d(TAG,"onUnbind=====>");
		if(progressbarMap!=null)progressbarMap.clear();
		if(textViewMap!=null)textViewMap.clear();
		// With no downloads pending, nothing keeps the service running after the last client
		// unbinds.
		if(sendQueue.size()<=0){
			stopSelf();	
		}
		return super.onUnbind(intent);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		if(LogUtils.DEBUG)LogUtils.d(TAG,"onCreate=====>");
		// One worker thread, so queued downloads run one after another in submit order.
		threadPool = Executors.newFixedThreadPool(1);
		downloadStatusMap = new HashMap<String,Integer>();
		downloadProgressMap = new HashMap<String,Long>();
        downloadFileLengthMap = new HashMap<String,Long>();
        progressbarMap = new HashMap<String,ProgressBar>();
        textViewMap = new HashMap<String,TextView>();
        sendQueue = new HashSet<String>();
        startIdMap =  new HashMap<String,Integer>();
        // Rows left in preparing (1) or downloading (2) from an earlier run cannot resume, so they
        // are marked failed (4) before the maps are filled from the database.
        FLParametersProxyFactory.getProxy().getDatabaseManager().updateVideoAllStatus(2,4);
		FLParametersProxyFactory.getProxy().getDatabaseManager().updateVideoAllStatus(1,4);
		FLParametersProxyFactory.getProxy().getDatabaseManager().queryVideoAllData(downloadStatusMap, downloadFileLengthMap);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(LogUtils.DEBUG)LogUtils.d(TAG,"onStartCommand=====>"+sendQueue.size());
        if(intent!=null){
        	String downloadUrl = intent.getStringExtra("downloadUrl");	
		    synchronized (this) {
		    // The same URL sent again while still pending is only logged, not downloaded twice.
		    if(!sendQueue.contains(downloadUrl)){
		    	sendQueue.add(downloadUrl);
		    	startIdMap.put(downloadUrl, startId);
		    	downloadStatusMap.put(downloadUrl, 1);
		    	FLParametersProxyFactory.getProxy().getDatabaseManager().insertVideoData(downloadUrl, 1);
		    	threadPool.submit(new DownloadThread(downloadUrl,null));    
		    }else{
		    	LogUtils.d(TAG,"该视频正在下载=====>"+downloadUrl);
		    }
		    if(sendQueue.size()<=0){
				stopSelf(startId);
			}
		    }
		}
		// START_STICKY asks the system to recreate the service after it is killed. The intent is
		// then null, which the null check above skips.
		return START_STICKY;
	}
	@Override
	public void onDestroy() {
		LogUtils.d(TAG,"onDestroy=====>");
		 // shutdown accepts no new tasks but lets a running download finish.
		 threadPool.shutdown();
		 threadPool = null;	 
		 if(downloadStatusMap!=null)downloadStatusMap.clear();
		 if(downloadProgressMap!=null)downloadProgressMap.clear();
		 if(downloadFileLengthMap!=null)downloadFileLengthMap.clear();
		 if(progressbarMap!=null)progressbarMap.clear();
		 if(textViewMap!=null)textViewMap.clear();
		 if(startIdMap!=null)startIdMap.clear();
		 if(sendQueue!=null)sendQueue.clear();
		 downloadStatusMap = null;
	     downloadProgressMap = null;
	     downloadFileLengthMap = null;
	     progressbarMap = null;
	     textViewMap = null;
	     startIdMap = null;
		 sendQueue = null;
		 super.onDestroy();
	}

	//连接
	public class DownloadBinder extends Binder {	
		/**
		 * Returns the service's own map object rather than a copy, so callers see live updates.
		 * onDestroy clears it and drops the reference.
		 */
		public Map<String,Integer> getDownloadStatus(){
			return downloadStatusMap;
		}
		public Map<String,Long> getDownloadProgress(){
			return downloadProgressMap;
		}
		/**
		 * A null text view is not stored, so for that URL the start, success and fail UI updates
		 * are skipped while the progress bar still updates.
		 */
		public void setDownloadView(String downloadUrl,ProgressBar progressbar,TextView textview){
			progressbarMap.put(downloadUrl, progressbar);
			if(textview!=null)textViewMap.put(downloadUrl, textview);
		}
		public void clearDownloadView(){
			progressbarMap.clear();
			textViewMap.clear();
		}	
	}
	
	/**
	 * Default listener for a DownloadThread given none. Its methods are synchronized on the
	 * listener, so callbacks never interleave. Start, success and fail post their view changes to
	 * the current activity's UI thread.
	 */
	private IFLDownloadListener selfDownloadListener = new IFLDownloadListener() {
		@Override
		public synchronized void onUpdate(String downloadUrl,Long progress) {
			final ProgressBar progressbar = progressbarMap.get(downloadUrl);
			// Only a view whose tag still equals this URL is touched, so a view now tagged with
			// another URL is left alone.
			if(progressbar!=null && downloadUrl.equals(progressbar.getTag())){
				Long fileLength = downloadFileLengthMap.get(downloadUrl);
				if (progressbar!=null && fileLength > 0) {
					// Percent done. For example, 262144 of 1048576 bytes gives 0.25 * 100 = 25.
					progressbar.setProgress((int) ((progress * 1.0f / fileLength) * 100));
				}
			}	
		}
		@Override
		public synchronized void onSuccess(String downloadUrl) {
			LogUtils.d(TAG,"下载成功=====>" + downloadUrl);
			final ProgressBar progressbar = progressbarMap.get(downloadUrl);
			final TextView textview = textViewMap.get(downloadUrl);
			// Status and database are updated even with no view attached, so a later client sees
			// the finished state through getDownloadStatus.
			downloadStatusMap.put(downloadUrl, 3);
			downloadProgressMap.remove(downloadUrl);
			FLParametersProxyFactory.getProxy().getDatabaseManager().updateVideoData(downloadUrl,3,downloadFileLengthMap.get(downloadUrl));
			if(progressbar!=null && downloadUrl.equals(progressbar.getTag())&&textview!=null && downloadUrl.equals(textview.getTag())){
				if (AppManager.getAppManager().currentActivity() != null) {
					AppManager.getAppManager().currentActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressbar.setVisibility(View.GONE);
							textview.setText(R.string.video_exist);
							textview.setBackgroundResource(R.color.progress_bkg);
							textview.setVisibility(View.VISIBLE);
						}
					});
				}
			}	 
		}
		@Override
		public synchronized void onStart(String downloadUrl) {
			LogUtils.d(TAG,"开始下载=====>" + downloadUrl);
			// This 0 is the base that the read loop adds each chunk to.
			downloadStatusMap.put(downloadUrl, 2);
			downloadProgressMap.put(downloadUrl, 0l);
			FLParametersProxyFactory.getProxy().getDatabaseManager().updateVideoData(downloadUrl,2,0l);
			final ProgressBar progressbar = progressbarMap.get(downloadUrl);
			final TextView textview = textViewMap.get(downloadUrl);	
			if(progressbar!=null && downloadUrl.equals(progressbar.getTag())&&textview!=null && downloadUrl.equals(textview.getTag())){
				if (AppManager.getAppManager().currentActivity() != null) {
					AppManager.getAppManager().currentActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textview.setVisibility(View.GONE);
							progressbar.setProgress(0);
							progressbar.setVisibility(View.VISIBLE);
						}
					});
				}
			}	
		}
		@Override
		public synchronized void onFail(String downloadUrl) {
			LogUtils.d(TAG,"下载失败=====>" + downloadUrl);
			final ProgressBar  progressbar = progressbarMap.get(downloadUrl);
			final TextView textview = textViewMap.get(downloadUrl);
			// A failure resets stored progress to 0 in memory and in the database, so a retry
			// starts from nothing.
			downloadStatusMap.put(downloadUrl, 4);
			downloadProgressMap.put(downloadUrl, 0l);
			FLParametersProxyFactory.getProxy().getDatabaseManager().updateVideoData(downloadUrl,4,0l);
			if(progressbar!=null && downloadUrl.equals(progressbar.getTag())&&textview!=null && downloadUrl.equals(textview.getTag())){
				if (AppManager.getAppManager().currentActivity() != null) {
					AppManager.getAppManager().currentActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressbar.setVisibility(View.GONE);
							textview.setText(R.string.video_fail);
							textview.setBackgroundResource(R.color.progress_bkg);
							textview.setVisibility(View.VISIBLE);
						}
					});
				}
			}	
		}
	};
	
	private class DownloadThread extends Thread { 
		private IFLDownloadListener  downloadListener;
		private String downloadUrl;
		public DownloadThread(String downloadUrl,IFLDownloadListener listener){
			 this.downloadUrl = downloadUrl;
			 // A null listener falls back to the service's own listener, so callbacks are always
			 // delivered.
			 if(listener == null){
				 downloadListener = selfDownloadListener;
			 }else{
				 downloadListener = listener;
			 }
		}	
		
		@Override
		public void run() { 
			setPriority(Thread.MAX_PRIORITY);
			if (downloadListener != null)downloadListener.onStart(downloadUrl);
			HttpParams httpParams = new BasicHttpParams();    
			HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT); 
			HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
			HttpClient client = new DefaultHttpClient(httpParams);     
			client.getParams().setParameter("http.socket.timeout", SO_TIMEOUT); 	
			try{
				InputStream inStream = null;	
				FileOutputStream outfs = null;				
				try {				
					 // The stored URL is turned into the actual request URL by StringUtils before
					 // the GET.
					 String getUrl = StringUtils.makeToUpyunKey_video(downloadUrl);
					 if(LogUtils.DEBUG)LogUtils.d(TAG,"getUrl=====>"+getUrl);
					 HttpGet httpget = new HttpGet(getUrl);
					 HttpResponse httpResponse = client.execute(httpget);
					 // Any status other than 200 reports failure without creating the file.
					 if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK) {							
						 inStream = httpResponse.getEntity().getContent();

						 long fileLength = httpResponse.getEntity().getContentLength();
						 // The response length overwrites any value loaded from the database and
						 // is what onUpdate divides by.
						 downloadFileLengthMap.put(downloadUrl, fileLength);
						 LogUtils.d(TAG,downloadUrl+"====="+fileLength);
						 // The file is named by the MD5 of the stored URL plus .mp4 in the
						 // cacheVideo folder, so downloading the same URL again overwrites the
						 // same file.
						 File saveFile = new File(SDcardUtils.getCachePath(BindDownloadVideoService.this, "/cacheVideo"),MD5Utils.md5(downloadUrl)+ ".mp4");
						 outfs = new FileOutputStream(saveFile);
						 // 512 KiB buffer. Each read may return fewer bytes than this.
						 byte[] buffer = new byte[512*1024];							
						 int byteread = 0; 
						 while ((byteread = inStream.read(buffer)) != -1) {
						        outfs.write(buffer, 0, byteread);
						        outfs.flush();
						        downloadProgressMap.put(downloadUrl,downloadProgressMap.get(downloadUrl) + byteread);
						        if(downloadListener != null){
							        // Trace for a length of 1048576 read in two full chunks. After
							        // the first, 524288 differs from the length, so onUpdate
							        // reports 50%. After the second the totals match, and
							        // onSuccess fires inside the loop.
							        if(!downloadFileLengthMap.get(downloadUrl).equals(downloadProgressMap.get(downloadUrl))){
										downloadListener.onUpdate(downloadUrl,downloadProgressMap.get(downloadUrl));
									}else{
										downloadListener.onSuccess(downloadUrl);
									}	   
						        }
						 }					
						 inStream.close();
						 outfs.close();
						 // Once the stream ends, an unknown (-1) or zero length counts as success; a
						 // known length not reached is a failure.
						 if(downloadListener != null){
							 if(fileLength <= 0){
								 downloadListener.onSuccess(downloadUrl);
							 }else if(downloadProgressMap.get(downloadUrl) != null && downloadProgressMap.get(downloadUrl) < fileLength){
								 downloadListener.onFail(downloadUrl);
							 }
						 }
					 } else {
						 if (downloadListener != null)downloadListener.onFail(downloadUrl);
				     }
					 // Releases the connection after a normal finish. The catch block does the
					 // same on an exception.
					 client.getConnectionManager().shutdown();
				}catch (Exception e) {
					e.printStackTrace();
					try {
						if(outfs != null)
							outfs.close();
							if (client.getConnectionManager() != null) {
								client.getConnectionManager().shutdown();
							}
							if(inStream != null)
								inStream.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// Failure is reported after the streams and connection are closed, so the
					// status change follows cleanup.
					if (downloadListener != null)downloadListener.onFail(downloadUrl);
					
					// The toast appears only when the exception message contains the word space,
					// and only when an activity is on screen.
					if(!StringUtils.isEmpty(e.getMessage()) && e.getMessage().contains("space") 
							&& AppManager.getAppManager().currentActivity() != null){
						ToastUtils.showLongToastOnUI(AppManager.getAppManager().currentActivity(),R.string.video_download_fail);
					}				
				}
				
			}finally{
				LogUtils.d(TAG,"移除下载任务=====>"+downloadUrl);
		        // Runs after success, failure or exception alike. It holds the same lock as
		        // onStartCommand, so a URL queued at the same moment is counted before the empty
		        // check.
		        synchronized (BindDownloadVideoService.this) {
		        sendQueue.remove(downloadUrl);
		        if(sendQueue.size()<=0){
					LogUtils.d(TAG,"所有下载执行完毕=====>");
					// stopSelf with a start id stops the service only if no later start request
					// has arrived, so a newer queued download keeps it alive.
					if(startIdMap.get(downloadUrl)!=null){
				        stopSelf(startIdMap.get(downloadUrl));
					}else{
						stopSelf();	
					}
			    }else{
			    	LogUtils.d(TAG,"继续下载=====>" + sendQueue.size());
			    }
		        }
			}
			
			
		}
	}
	
}
