/*
 * Bounce-out easing that maps elapsed time to a value moving from startValue toward startValue +
 * chargeValue over four parabolic arcs.
 */
package cn.galvetor.teacher.anim;

import cn.galvetor.teacher.anim.control.BaseEasingMethod;

public class BounceEaseOut extends BaseEasingMethod {

	public BounceEaseOut(float duration) {
		super(duration);
	}

	@Override
	public Float calculate(float currentTime, float startValue,
			float chargeValue, float totalDuration) {
		// currentTime becomes a 0..1 fraction and picks an arc; at fraction 1 the last arc gives
		// 7.5625·(0.125/2.75)² + 0.984375 = 1, so the end value is reached exactly.
		if ((currentTime /= totalDuration) < (1 / 2.75f)) {
			return chargeValue * (7.5625f * currentTime * currentTime)
					+ startValue;
		} else if (currentTime < (2 / 2.75f)) {
			return chargeValue
					* (7.5625f * (currentTime -= (1.5f / 2.75f))
							* currentTime + .75f) + startValue;
		} else if (currentTime < (2.5 / 2.75)) {
			return chargeValue
					* (7.5625f * (currentTime -= (2.25f / 2.75f))
							* currentTime + .9375f) + startValue;
		} else {
			return chargeValue
					* (7.5625f * (currentTime -= (2.625f / 2.75f))
							* currentTime + .984375f) + startValue;
		}
	}

}
