package cn.galvetor.teacher.core.impl;

import android.content.Context;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.bean.UnReadMsg;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.listener.IFLUnReadMsgListener;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.SP;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the unread counts (url_noreadnum) and hands them to the listener. Callers
 * create new instances, so the state is static; the last-seen times are kept in SP per user.
 */
public class FLUnReadMsgManager {

	/** Minimum time between two queries. */
	private static final long INTERVAL = 60 * 1000;

	private static long lastRequestTime;
	private static IFLUnReadMsgListener unReadMsgListener;

	public static void setUnReadMsgListener(IFLUnReadMsgListener listener) {
		unReadMsgListener = listener;
	}

	/** The next checkExpireTime returns true. */
	public void reSetLastRequestTime() {
		lastRequestTime = 0;
	}

	public boolean checkExpireTime() {
		return System.currentTimeMillis() - lastRequestTime >= INTERVAL;
	}

	/** Queries in the background; the listener is called on the UI thread. */
	public void queryUnReadMsg() {
		lastRequestTime = System.currentTimeMillis();
		new BaseTask<Void, Void, UnReadMsg>() {
			@Override
			protected UnReadMsg doInBackground(Void... params) {
				Context context = FLParametersProxyFactory.getProxy().getContext();
				LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
				Map<String, String> netParams = new HashMap<String, String>();
				if (loginInfo != null) {
					SP sp = SP.getInstance(context);
					netParams.put("noticetime", sp.getString("noticetime" + loginInfo.getUid(), null));
					netParams.put("growtime", sp.getString("growtime" + loginInfo.getUid(), null));
				}
				String[] results = NetUtils.postRequest(context, R.string.url_noreadnum, netParams);
				if ("1001".equals(results[0])) {
					return JsonUtils.parseDataToObject(results[1], UnReadMsg.class);
				}
				return null;
			}

			@Override
			protected void onPostExecute(UnReadMsg result) {
				super.onPostExecute(result);
				if (result != null && unReadMsgListener != null) {
					unReadMsgListener.onShowUnReadMsg(result);
				}
			}
		}.start();
	}

	/** Stores the newest notice time (created_at) seen by this user. */
	public void updateNoticetime(long uid, String createdAt) {
		SP.getInstance(FLParametersProxyFactory.getProxy().getContext()).commit("noticetime" + uid, createdAt);
	}

	/** Stores the newest growth-record time (created_at) seen by this user. */
	public void updateGrowtime(long uid, String createdAt) {
		SP.getInstance(FLParametersProxyFactory.getProxy().getContext()).commit("growtime" + uid, createdAt);
	}
}
