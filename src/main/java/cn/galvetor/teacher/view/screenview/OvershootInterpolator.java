/*
 * Ease-out interpolator computing 1 + s²((T+1)s + T) with s = t − 1, so 0 maps to 0 and 1 maps to
 * 1, while tension T makes values overshoot past 1 near the end.
 */
package cn.galvetor.teacher.view.screenview;

import android.view.animation.Interpolator;

public class OvershootInterpolator implements Interpolator {
    private static final float DEFAULT_TENSION = 1.3f;
    private float mTension = DEFAULT_TENSION;

    public void setDistance(int distance) {
        // Example: distance 2 gives tension 0.65; zero or a negative distance keeps 1.3.
        mTension = distance > 0 ? DEFAULT_TENSION / distance : DEFAULT_TENSION;
    }

    public void disableSettle() {
        mTension = 0.f;
    }

    public float getInterpolation(float t) {
        // _o(t) = t * t * ((tension + 1) * t + tension)
        // o(t) = _o(t - 1) + 1
        t -= 1.0f;
        return t * t * ((mTension + 1) * t + mTension) + 1.0f;
    }
}
