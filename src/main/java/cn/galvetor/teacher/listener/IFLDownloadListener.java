package cn.galvetor.teacher.listener;

/**
 * 下载通知回调
 *
 */
public interface IFLDownloadListener {
    /**
     * 开始
     *
     * @param soureUrl 原地址
     */
    public void onStart(String soureUrl);

    /**
     * 进度
     *
     * @param soureUrl      原地址
     * @param currentLength 当前长度
     */
    public void onUpdate(String soureUrl, Long currentLength);

    /**
     * 成功
     *
     * @param fileName 文件名
     */
    public void onSuccess(String fileName);

    /**
     * 失败
     *
     * @param errorMsg 错误信息
     */
    public void onFail(String errorMsg);
}
