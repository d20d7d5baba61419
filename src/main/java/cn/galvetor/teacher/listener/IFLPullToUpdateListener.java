/*
 * Declares a single no-argument callback, start, with no parameters or result.
 */
package cn.galvetor.teacher.listener;

public interface IFLPullToUpdateListener {
    void start();
}
