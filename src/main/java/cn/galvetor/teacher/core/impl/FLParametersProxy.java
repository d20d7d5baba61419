package cn.galvetor.teacher.core.impl;

import android.content.Context;

import cn.galvetor.teacher.core.IFLAccountManager;
import cn.galvetor.teacher.core.IFLDatabaseManager;
import cn.galvetor.teacher.core.IFLImageManager;
import cn.galvetor.teacher.core.IFLParametersProxy;
import cn.galvetor.teacher.listener.IFLMsgReceiverListener;

/**
 * Holds the app-wide context and managers; the managers are created on first use.
 */
public class FLParametersProxy implements IFLParametersProxy {

	private volatile Context context;
	private IFLDatabaseManager databaseManager;
	private IFLImageManager imageManager;
	private IFLAccountManager accountManager;
	private volatile IFLMsgReceiverListener msgReceiverListener;

	@Override
	public synchronized IFLDatabaseManager getDatabaseManager() {
		if (databaseManager == null) {
			databaseManager = new FLDatabaseManager(context);
		}
		return databaseManager;
	}

	@Override
	public synchronized IFLImageManager getImageManager() {
		if (imageManager == null) {
			imageManager = new FLImageManager();
		}
		return imageManager;
	}

	@Override
	public synchronized IFLAccountManager getAccountManager() {
		if (accountManager == null) {
			accountManager = new FLAccountManager();
		}
		return accountManager;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void setContext(Context mContext) {
		this.context = mContext;
	}

	@Override
	public IFLMsgReceiverListener getIFLMsgReceiverListener() {
		return msgReceiverListener;
	}

	@Override
	public void setIFLMsgReceiverListener(IFLMsgReceiverListener msgReceiverListener) {
		this.msgReceiverListener = msgReceiverListener;
	}
}
