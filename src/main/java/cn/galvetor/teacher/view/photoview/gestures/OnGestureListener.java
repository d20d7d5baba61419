/*
 * Receives drag deltas, flings with their start point and velocity, and scale factors with their
 * focus point.
 */
package cn.galvetor.teacher.view.photoview.gestures;

public interface OnGestureListener {

    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX, float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);

}
