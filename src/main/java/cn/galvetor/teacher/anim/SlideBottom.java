/*
 * Entry effect that slides the view up from 300 pixels below and fades it in; the bounce
 * interpolator set on the whole animator set makes the child animations bounce as they settle.
 */
package cn.galvetor.teacher.anim;

import android.view.View;
import android.view.animation.BounceInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;

public class SlideBottom extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		getAnimatorSet().setInterpolator(new BounceInterpolator());;
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "translationY", 300, 0)
						.setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
						mDuration * 3 / 2));
	}

}
