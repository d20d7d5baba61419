/*
 * Single teardown callback, onDestory, for implementers to release resources.
 */
package cn.galvetor.teacher.core;

public interface ILifeCycleListener {

    void onDestory();

}
