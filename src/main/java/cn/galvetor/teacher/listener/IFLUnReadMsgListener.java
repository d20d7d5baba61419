package cn.galvetor.teacher.listener;

import cn.galvetor.teacher.bean.UnReadMsg;

/**
 * 未读消息
 *
 */
public interface IFLUnReadMsgListener {
    /**
     * 是否显示未读消息
     */
    void onShowUnReadMsg(UnReadMsg unReadMsg);
}
