/*
 * Adapts an easing function written in terms of elapsed time to the animation framework: evaluate
 * turns the animation fraction into a time and passes calculate the start value and total change.
 */
package cn.galvetor.teacher.anim.control;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * Easing curve as a TypeEvaluator: calculate(t, start, change, duration).
 */
public abstract class BaseEasingMethod implements TypeEvaluator<Number> {

	protected float mDuration;

	public BaseEasingMethod(float duration) {
		mDuration = duration;
	}

	@Override
	public final Float evaluate(float fraction, Number startValue, Number endValue) {
		// E.g. duration 700, fraction 0.5, start 10, end 30 gives t=350, b=10, c=20, d=700.
		float t = mDuration * fraction;
		float b = startValue.floatValue();
		float c = endValue.floatValue() - startValue.floatValue();
		return calculate(t, b, c, mDuration);
	}

	public abstract Float calculate(float t, float b, float c, float d);
}
