package cn.galvetor.teacher.view.photoview.gestures;

import android.view.MotionEvent;

/**
 * Common interface for detectors that report scales, drags and flings
 * to an {@link OnGestureListener}.
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    /**
     * Receives the drag, fling and scale callbacks produced from onTouchEvent.
     */
    void setOnGestureListener(OnGestureListener listener);

}
