/*
 * Entry effect that opens the view like a slit: it stays nearly edge-on at 88 degrees for a
 * stretch, then turns flat while scaling from 0 to full size and fading in.
 */
package cn.galvetor.teacher.anim;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Slit extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "rotationY", 90, 88, 88, 45, 0).setDuration(
						mDuration), 
				ObjectAnimator.ofFloat(view, "alpha", 0, .4f, .8f, 1).setDuration(
						(long) (mDuration * 3 / 2)), 
				ObjectAnimator.ofFloat(view, "scaleX", 0, .5f, .9f, .9f, 1).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "scaleY", 0, .5f, .9f, .9f, 1).setDuration(mDuration));
	}

}
