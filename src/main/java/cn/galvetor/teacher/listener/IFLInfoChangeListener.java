package cn.galvetor.teacher.listener;

/**
 * 信息更改监听
 *
 */
public interface IFLInfoChangeListener {
    /**
     * 是否信息更改
     */
    void onInfoChange();
}
