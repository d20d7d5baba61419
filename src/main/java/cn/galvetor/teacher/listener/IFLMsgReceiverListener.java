package cn.galvetor.teacher.listener;

/**
 * 是否有消息过来了
 *
 */
public interface IFLMsgReceiverListener {
    /**
     * 有消息过来了
     */
    void onMsgReceiver();
}
