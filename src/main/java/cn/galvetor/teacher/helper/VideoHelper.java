/*
 * Binds to the video download service and uses its binder to show and drive each list row's
 * download state. bindService stores the binder when it connects, and onGetView paints each row's
 * progress bar and status text from the binder's status map. onClick either plays a finished local
 * file or, after a network check, offers to download or play online. Every read uses the binder at
 * index 0 of binderList, so rows get no status until the connection arrives; the optional listener
 * is told when the binder comes in after a row was drawn. unbindService clears and drops the list,
 * so it has to be the last call.
 */
package cn.galvetor.teacher.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.MultimediaViewHolder;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.listener.IFLBindServiceListener;
import cn.galvetor.teacher.service.BindDownloadVideoService;
import cn.galvetor.teacher.service.BindDownloadVideoService.DownloadBinder;
import cn.galvetor.teacher.ui.activity.VideoPlayerActivityNew;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.MD5Utils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.CYListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoHelper {

	protected static final String TAG = "<VideoUtils>";
	private Activity mActivity;
	private int bkgStartRes;
	private int bkgEndRes;
	private CYListDialog listDialog;
	/**
	 * Holds connected binders newest first. Every method reads only index 0, and while the list is
	 * empty, status painting and clicks on non-empty URLs do nothing.
	 */
	private List<DownloadBinder> binderList = new ArrayList<DownloadBinder>();
	private ServiceConnection conn;
	/**
	 * Set by the first onGetView call, so onServiceConnected tells the listener only when rows
	 * were already drawn before any binder existed.
	 */
	private boolean onGetViewHasExecuted;
	private IFLBindServiceListener bindServiceListener;

	/**
	 * bkgStartRes backs the downloaded label; bkgEndRes backs the waiting, failed and
	 * not-downloaded labels.
	 */
	public VideoHelper(Activity activity, int bkgStartRes, int bkgEndRes) {
		this.mActivity = activity;
		this.bkgStartRes = bkgStartRes;
		this.bkgEndRes = bkgEndRes;
	}

	public VideoHelper(Activity activity, int bkgStartRes, int bkgEndRes, IFLBindServiceListener bindServiceListener) {
		this.mActivity = activity;
		this.bkgStartRes = bkgStartRes;
		this.bkgEndRes = bkgEndRes;
		this.bindServiceListener = bindServiceListener;
	}

	/**
	 * 绑定service
	 * 
	 */
	public void bindService() {
		// Each call makes a new connection object that replaces the earlier one, so unbindService
		// only releases the most recent binding.
		conn = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				if (LogUtils.DEBUG) {
					LogUtils.d(TAG, "onServiceDisconnected=====>" + name);
				}
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				if (LogUtils.DEBUG) {
					LogUtils.d(TAG, "onServiceConnected----->" + service);
				}
				// Inserting at index 0 makes the newest binder the one every other method uses.
				binderList.add(0, (DownloadBinder) service);
				if (bindServiceListener != null && onGetViewHasExecuted) {
					bindServiceListener.onBindService();
				}
			}
		};
		Intent intent = new Intent(mActivity, BindDownloadVideoService.class);
		// BIND_AUTO_CREATE starts the service if it is not running. The binder arrives later
		// through onServiceConnected, not before this call returns.
		mActivity.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * 解除绑定service
	 * 
	 */
	public void unbindService() {
		if (conn != null) {
			mActivity.unbindService(conn);
		}
		// After this the list is null, so onGetView and onClick must not be called again on this
		// helper.
		binderList.clear();
		binderList = null;
	}

	/**
	 * 初始化item里的控件
	 * 
	 * @param holder
	 */
	public void initVideoView(MultimediaViewHolder holder) {
		// Clearing the URL tags leaves the recycled views tied to no row until onGetView tags them
		// again.
		holder.pb_downloadprogress.setTag(null);
		holder.tv_downloadstatus.setTag(null);
	}

	/**
	 * 设置item里控件的状态
	 * 
	 * @param holder
	 */
	public void onGetView(String downloadUrl, MultimediaViewHolder holder) {
		onGetViewHasExecuted = true;
		// Tagging both views with the URL records which row they now belong to, since list rows
		// reuse views.
		holder.pb_downloadprogress.setTag(downloadUrl);
		holder.tv_downloadstatus.setTag(downloadUrl);
		// 设置下载进度和下载状态
		if (binderList.size() > 0 && binderList.get(0) != null) {
			if (binderList.get(0).getDownloadStatus().containsKey(downloadUrl)) {
				// Status codes as painted here: 1 waiting, 2 in progress (bar shown, label
				// hidden), 3 downloaded, 4 failed. Any other code leaves the views unchanged. Only
				// 1 and 2 register the views with the binder through setDownloadView.
				switch (binderList.get(0).getDownloadStatus().get(downloadUrl)) {
				case 1:
					holder.pb_downloadprogress.setVisibility(View.GONE);
					holder.tv_downloadstatus.setText("等待下载...");
					holder.tv_downloadstatus.setBackgroundResource(bkgEndRes);
					holder.tv_downloadstatus.setVisibility(View.VISIBLE);
					binderList.get(0).setDownloadView(downloadUrl, holder.pb_downloadprogress, holder.tv_downloadstatus);
					break;
				case 2:
					holder.pb_downloadprogress.setVisibility(View.VISIBLE);
					holder.tv_downloadstatus.setVisibility(View.GONE);
					binderList.get(0).setDownloadView(downloadUrl, holder.pb_downloadprogress, holder.tv_downloadstatus);
					break;
				case 3:
					holder.pb_downloadprogress.setVisibility(View.GONE);
					holder.tv_downloadstatus.setText("已下载");
					holder.tv_downloadstatus.setBackgroundResource(bkgStartRes);
					holder.tv_downloadstatus.setVisibility(View.VISIBLE);
					break;
				case 4:
					holder.pb_downloadprogress.setVisibility(View.GONE);
					holder.tv_downloadstatus.setText("下载失败");
					holder.tv_downloadstatus.setBackgroundResource(bkgEndRes);
					holder.tv_downloadstatus.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			} else {
				// A URL missing from the status map is shown as not downloaded.
				holder.pb_downloadprogress.setVisibility(View.GONE);
				holder.tv_downloadstatus.setText("未下载");
				holder.tv_downloadstatus.setBackgroundResource(bkgEndRes);
				holder.tv_downloadstatus.setVisibility(View.VISIBLE);
			}
		} else {
			if (LogUtils.DEBUG) {
				LogUtils.d(TAG, "binder=====>" + binderList);
			}
		}
	}

	/**
	 * 初始化点击事件
	 */
	public void onClick(final String downloadUrl, final ProgressBar pb, final TextView tv) {
		// A null or empty URL stops here with a not-exists toast, before the binder is touched.
		if (StringUtils.isEmpty(downloadUrl)) {
			ToastUtils.showShortToast("该视频不存在~");
			return;
		}
		if (binderList.size() > 0 && binderList.get(0) != null) {
			// Status 3 means downloaded; the file is looked up in the cacheVideo cache folder,
			// named by the URL's MD5 plus .mp4.
			if (binderList.get(0).getDownloadStatus().containsKey(downloadUrl) && binderList.get(0).getDownloadStatus().get(downloadUrl) == 3) {
				File saveFile = new File(SDcardUtils.getCachePath(mActivity, "/cacheVideo"), MD5Utils.md5(downloadUrl) + ".mp4");
				if (saveFile != null && saveFile.exists()) {
					if (LogUtils.DEBUG) {
						LogUtils.d(TAG, "播放本地视频=====>");
					}
					playVideo(saveFile.getAbsolutePath());
				} else {
					if (LogUtils.DEBUG) {
						LogUtils.d(TAG, "文件不存在，标记为失败=====>");
					}
					// When the file is gone, status drops to 4 in both the binder's map and the
					// database, and the row is repainted as failed. The next click then passes the
					// checks below and offers a fresh download.
					binderList.get(0).getDownloadStatus().put(downloadUrl, 4);
					FLParametersProxyFactory.getProxy().getDatabaseManager().updateVideoData(downloadUrl, 4, 0L);
					pb.setVisibility(View.GONE);
					tv.setText("下载失败");
					tv.setBackgroundResource(bkgEndRes);
					tv.setVisibility(View.VISIBLE);
				}
			} else {
				// Any known status other than 4 (waiting or in progress) only shows a toast; a
				// missing or failed URL goes on to the network check.
				if (binderList.get(0).getDownloadStatus().containsKey(downloadUrl) && binderList.get(0).getDownloadStatus().get(downloadUrl) != 4) {
					ToastUtils.showShortToast("该视频正在下载...");
				} else {
					int type = NetUtils.getNetworkType(mActivity.getApplicationContext());
					// Type 0 shows the network error and type 1 goes straight to the choice
					// dialog. Any other type first asks the user to confirm mobile data use, and
					// only the button wired to the listener opens the choice.
					if (type == 0) {
						ToastUtils.showShortToast(R.string.network_error);
					} else if (type == 1) {
						showSelectDialog(downloadUrl, pb, tv);
					} else {
						new AlertDialog.Builder(mActivity).setTitle("温馨提醒").setMessage("您当前使用的是2G/3G网络，观看或下载视频将会产生较多流量，确认继续？").setPositiveButton("取消", null).setNegativeButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								showSelectDialog(downloadUrl, pb, tv);
							}
						}).create().show();
					}
				}
			}
		}
	}

	/**
	 * Position 0 queues a download, 1 plays the URL online, and 2 (cancel) only closes the dialog.
	 * The dialog is kept in listDialog so the item listener can dismiss it.
	 */
	private void showSelectDialog(final String videoUrl, final ProgressBar pb, final TextView tv) {
		String[] items = new String[] { "下载视频", "在线播放", "取消" };
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
                    // Dismiss and show are both skipped once the activity is finishing, so neither
                    // touches a window that is going away.
                    if (!mActivity.isFinishing()) {
                        listDialog.dismiss();
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
				switch (position) {
				case 0:// 下载视频
					tv.setText("等待下载...");
					if (binderList.size() > 0 && binderList.get(0) != null) {
						// The views are registered with the binder before the service starts, if a
						// binder exists; the URL reaches the service through the downloadUrl
						// extra.
						binderList.get(0).setDownloadView(videoUrl, pb, tv);
					}

					Intent intent = new Intent(mActivity, BindDownloadVideoService.class);
					intent.putExtra("downloadUrl", videoUrl);
					mActivity.startService(intent);
					break;

				case 1:// 在线播放
					playVideo(videoUrl);
					break;

				default:
					break;
				}
			}
		};
		listDialog = new CYListDialog(mActivity, false, "下载提示", null, items, listener);
        if (!mActivity.isFinishing()) {
            listDialog.show();
        }
	}

	/**
	 * Used for both local file paths and remote URLs; the player gets either one through the
	 * videoUrl extra.
	 */
	private void playVideo(String videoUrl) {
		Intent intent = new Intent(mActivity, VideoPlayerActivityNew.class);
		intent.putExtra("videoUrl", videoUrl);
		IntentUtils.startActivity(mActivity, intent, ANIMATION_TYPE.TYPE_NONE);
	}
}
