/*
 * Entry effect that turns the view about its Y axis from 90 degrees to flat while sliding it in
 * from 300 pixels left, fading in more slowly.
 */
package cn.galvetor.teacher.anim;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class RotateLeft extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "rotationY", 90, 0).setDuration(
						mDuration),
				ObjectAnimator.ofFloat(view, "translationX", -300, 0)
						.setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
						mDuration * 3 / 2));
	}

}
