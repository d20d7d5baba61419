/*
 * Drives app updates. CheckUpdate asks the server for the latest version, copies it into the
 * cached LoginInfo, and then calls checkOptionUpdate. That method compares the server version with
 * the installed versionCode and shows an optional update dialog when the server's is newer.
 * Choosing update checks the network and hands the URL to checkApkFileString, which installs an
 * APK already downloaded, reports a running download, or starts DownloadService. One
 * NiftyDialogBuilder is created lazily and shared by the optional and forced dialogs, so each show
 * reconfigures it.
 */
package cn.galvetor.teacher.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.anim.control.Effectstype;
import cn.galvetor.teacher.bean.VersionBean;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.service.DownloadService;
import cn.galvetor.teacher.utils.AppManager;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.MD5Utils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.niftydialog.NiftyDialogBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新类
 * */
public class VersionHelper {
	private static final String TAG="<VersionUtils>";
	private Activity activity;
	private NiftyDialogBuilder niftyDialogBuilder;

	/**
	 * This is a LoginInfo snapshot taken in the constructor; CheckUpdate replaces it with a fresh
	 * one and writes the server's version data into it.
	 */
	private LoginInfo loginInfo;
	
	public VersionHelper(Activity activity){
		this.activity=activity;
		loginInfo= FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
	}

	/**
	 * 检查选择更新<br/>
	 * @param toast 是否有弹Toast<br/>
	 * false-不提示最新版本<br/>
	 * true-提示最新版本<p/>
	 * */
	public void checkOptionUpdate(boolean toast){
		// Without login data there is nothing to compare against, so nothing is shown.
		if(loginInfo==null){
			return;
		}
		try {
			PackageInfo pi=activity.getPackageManager().getPackageInfo(activity.getPackageName(),0);
			int code=pi.versionCode;
			// The server code arrives as a string; a non-numeric value throws
			// NumberFormatException, which is caught below, and then no dialog or toast appears.
			int apiVersionCode=Integer.valueOf(loginInfo.getVersionCode());
			if(apiVersionCode>code){
				// A newer version whose log contains the marker "重要更新" gets no optional dialog
				// here.
				if(!StringUtils.isEmpty(loginInfo.getVersionslog()) && loginInfo.getVersionslog().contains("重要更新"))
				{
					return;
				}
				showOptionUpdateDialog(loginInfo.getVersionslog(),loginInfo.getUpdatePath());
			}else{
				// With toast false, a check that finds the app up to date stays silent.
				if(toast){
					ToastUtils.showShortToast(R.string.dialog_word_latest_version);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void checkForceUpdate(){
        if (loginInfo ==null){
        	return;
        }
	}
	/**
	 * 显示强制更新对话框
	 * @param updateLog 更新日志
	 * @param apkNetUrl 更新包下载地址
	 *
	 * */
	private void showForceUpdateDialog(String updateLog, final String apkNetUrl) {
		// Reusing the builder keeps a single dialog per helper, and the settings below overwrite
		// whatever the optional dialog set. This dialog has no cancel button and cannot be
		// cancelled, so the update button is the only way out.
		if (niftyDialogBuilder == null) {
			niftyDialogBuilder = new NiftyDialogBuilder(activity, R.style.dialog_untran);
		}
		// 强制更新dialog无取消按钮
		niftyDialogBuilder
				.withTitle(R.string.dialog_title_version)
				.withMessage(
						updateLog)
				.isCancelable(false)
				.isCancelableOnTouchOutside(false)
				.withEffect(Effectstype.SlideBottom)
				.withDuration(300)
				.withButton1Text(R.string.dialog_word_update_now)
				.setCustomView(R.layout.custom_view, activity)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The dismiss is skipped on a finishing activity, but the download check
						// below still runs.
						if (!activity.isFinishing()) {
							try {
								niftyDialogBuilder.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// With no network only a toast is shown; the dialog is already gone, so
						// the update has to be triggered again.
						if (!NetUtils.checkNetwork(activity
								.getApplicationContext())) {
							ToastUtils.showShortToast(R.string.network_error);
						} else {
							if (!StringUtils.isEmpty(apkNetUrl)) {
								checkApkFileString(apkNetUrl);
							} else {
								ToastUtils
										.showLongToast(R.string.file_url_null);
							}
						}
					}
				});
		if (!activity.isFinishing()) {
			try {
				niftyDialogBuilder.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//可选更新
	private void showOptionUpdateDialog(String updateLog,final String apkNetUrl){
		if(niftyDialogBuilder == null)
		{
			niftyDialogBuilder = new NiftyDialogBuilder(activity,R.style.dialog_untran);
		}
		// Button 1 runs the same network and URL checks as the forced dialog, while button 2 only
		// dismisses.
		niftyDialogBuilder.withTitle(R.string.dialog_title_version)
		.withMessage(updateLog)
		.isCancelableOnTouchOutside(false)
		.withEffect(Effectstype.SlideBottom)
		.withDuration(300)
		.withButton1Text(R.string.dialog_word_update)
		.withButton2Text(R.string.dialog_word_cancle)
		.setCustomView(R.layout.custom_view, activity)
		.setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!activity.isFinishing())
				{
					try{
						niftyDialogBuilder.dismiss();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(!NetUtils.checkNetwork(activity)){
					ToastUtils.showShortToast(R.string.network_error);
				}else{
					if(!StringUtils.isEmpty(apkNetUrl)){
						checkApkFileString(apkNetUrl);
					}else{
						ToastUtils.showLongToast(R.string.file_url_null);
					}
				}
			}
		})
		.setButton2Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!activity.isFinishing())
				{
					try{
						niftyDialogBuilder.dismiss();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		if(!activity.isFinishing())
		{
			try{
				niftyDialogBuilder.show();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 下载apk
	 * @param apkNetUrl 文件在网络中的地址
	 * */
	public void startApkDownloadService(String apkNetUrl){
		// Passes the URL and the canCancel flag as extras; the download itself is left to
		// DownloadService.
		Intent intent=new Intent(activity,DownloadService.class);
		intent.putExtra("canCancel", true);
		intent.putExtra("url",apkNetUrl);
		activity.startService(intent);
	}
	/**
	 * 验证要下载的文件是否存在<br/>
	 * @param apkNetUrl 文件在网络中的地址<br/>
	 * */
	public void checkApkFileString(String apkNetUrl){
		if(!StringUtils.isEmpty(apkNetUrl)){
			// The cache file name is the MD5 of the URL plus ".apk", so the same URL always maps
			// to the same file.
			File file = new File(SDcardUtils.getApkCachePath(activity),MD5Utils.md5(apkNetUrl)+".apk");
			if(file!=null && file.exists()){
				// The file exists, but the database state decides what happens: 0 downloads again,
				// 1 reports a running download, and 2 installs the file; any other value does
				// nothing.
				int code= FLParametersProxyFactory.getProxy().getDatabaseManager().queryFileData(apkNetUrl);
				switch (code) {
				case 0:
					//文件不存在下载
					LogUtils.d(TAG, "文件不存在下载=====>");
					startApkDownloadService(apkNetUrl);
					break;
				case 1:
					LogUtils.d(TAG, "文件当前正在下载=====>");
					ToastUtils.showShortToast(R.string.file_downloading);
					break;
				case 2:
					LogUtils.d(TAG, "文件已经存在本地=====>");
					//安装本地文件
					IntentUtils.installApk(activity, file);
					break;
				}
			}else {
				// When there is no cached file, a fresh download is always started.
				LogUtils.d(TAG, "文件不存在下载=====>");
				//文件不存在下载
				startApkDownloadService(apkNetUrl);
			}
		}
	}
	/**
	 * 检查网络版本升级
	 * @param loadDialogManager 加载框管理器
	 * */
	public void checkUpdateFromServer(LoadDialogManager loadDialogManager){
		// Runs CheckUpdate with the given loading dialog, which shows from onPreExecute until
		// onPostExecute.
		new CheckUpdate(loadDialogManager).start();
	}
	
	private class CheckUpdate extends BaseTask<Void, Void, VersionBean>{
		private LoadDialogManager loadDialogManager;

		public CheckUpdate(LoadDialogManager loadDialogManager) {
			this.loadDialogManager = loadDialogManager;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialogManager.showLoadDialog();
		}

		@Override
		protected VersionBean doInBackground(Void... params) {
			VersionBean taskResult=null;
            // Re-read here so that a login made after this helper was built is seen.
            loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
			if (loginInfo==null){
				Activity activity=AppManager.getAppManager().currentActivity();
				if(activity!=null){
					// Without login data, the prompt goes to the current foreground activity
					// through the OnUI toast helper, and null is returned.
					ToastUtils.showShortToastOnUI(activity, R.string.prompt_login_null);
				}
			}else{
				Map<String, String> netParams=new HashMap<>();
				String[] jsonResults = NetUtils.postRequest(FLParametersProxyFactory.getProxy().getContext(), R.string.url_checkupdate, netParams);
				// Only a first element equal to "1001" counts as success, and then the second
				// element is parsed into a VersionBean; otherwise the second element is shown as
				// the message.
				if("1001".equals(jsonResults[0])){
					taskResult=JsonUtils.parseDataToObject(jsonResults[1], VersionBean.class);
				}else {
					Activity activity = AppManager.getAppManager().currentActivity();
					if (activity != null) {
						ToastUtils.showShortToastOnUI(activity, jsonResults[1]);
					}
				}
			}
			return taskResult;
		}

		@Override
		protected void onPostExecute(VersionBean result) {
			super.onPostExecute(result);
			// The loading dialog closes before any update dialog appears, on success or on
			// failure.
			loadDialogManager.closeLoadDialog();
            if(result!=null && loginInfo!=null){
                loginInfo.setVersionCode(String.valueOf(result.getVersionCode()));
                loginInfo.setVersionslog(result.getVersionslog());
                loginInfo.setUpdatePath(result.getUpdatePath());
                // Passing true makes an up-to-date result still reach the user as a toast.
                checkOptionUpdate(true);
            }
		}
	}
}
