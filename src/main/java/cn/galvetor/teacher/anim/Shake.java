/*
 * Shake effect: translationX steps through the listed values in order, spaced evenly over
 * mDuration, ending at 0.
 */
package cn.galvetor.teacher.anim;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Shake extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "translationX", 0, .1f, -25, .26f, 25, .42f, -25, .58f, 25, .74f,
								-25, .90f, 1, 0).setDuration(mDuration));
	}

}
