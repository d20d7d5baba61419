/*
 * Service locator returned by FLParametersProxyFactory: exposes the database, image and account
 * managers, plus a settable Context and message-receiver listener.
 */
package cn.galvetor.teacher.core;

import android.content.Context;

import cn.galvetor.teacher.listener.IFLMsgReceiverListener;

/**
 * 参数代理接口
 */
public interface IFLParametersProxy {

    IFLDatabaseManager getDatabaseManager();

    IFLImageManager getImageManager();

    IFLAccountManager getAccountManager();

    Context getContext();

    void setContext(Context mContext);

    IFLMsgReceiverListener getIFLMsgReceiverListener();

    void setIFLMsgReceiverListener(IFLMsgReceiverListener msgReceiverListener);
}
