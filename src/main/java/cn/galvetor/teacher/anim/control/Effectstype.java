/*
 * Names each dialog entrance effect and maps it to its BaseEffects class. getAnimator builds a new
 * instance by reflection on every call, so two dialogs never share one AnimatorSet.
 */
package cn.galvetor.teacher.anim.control;

import cn.galvetor.teacher.anim.BaseEffects;
import cn.galvetor.teacher.anim.Fall;
import cn.galvetor.teacher.anim.NewsPaper;
import cn.galvetor.teacher.anim.RotateBottom;
import cn.galvetor.teacher.anim.RotateLeft;
import cn.galvetor.teacher.anim.Shake;
import cn.galvetor.teacher.anim.SideFall;
import cn.galvetor.teacher.anim.SlideBottom;
import cn.galvetor.teacher.anim.Slit;

/**
 * The dialog show effects; getAnimator() gives a fresh effect each time.
 */
public enum Effectstype {

	Fall(Fall.class),
	NewsPaper(NewsPaper.class),
	RotateBottom(RotateBottom.class),
	RotateLeft(RotateLeft.class),
	Shake(Shake.class),
	SideFall(SideFall.class),
	SlideBottom(SlideBottom.class),
	Slit(Slit.class);

	private final Class<? extends BaseEffects> effectsClazz;

	private Effectstype(Class<? extends BaseEffects> mclass) {
		effectsClazz = mclass;
	}

	public BaseEffects getAnimator() {
		try {
			// Needs each effect class to have an accessible no-argument constructor; any
			// reflection failure is rethrown unchecked.
			return effectsClazz.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
