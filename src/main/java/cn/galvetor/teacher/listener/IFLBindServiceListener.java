/*
 * Declares a single no-argument callback, onBindService, which implementers receive when notified.
 */
package cn.galvetor.teacher.listener;

public interface IFLBindServiceListener {

    /**
     * 是否绑定了服务定位服务
     */
    void onBindService();
}
