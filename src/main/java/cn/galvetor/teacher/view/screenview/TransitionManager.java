/*
 * Holds the paging source and the screen size, and builds transition effects on demand.
 * getTransitionEffect records the requested type and returns a new effect sized from the last
 * setScreenDimension, so dimensions must be set first. Each effect calls back getTransitionSource
 * to reach the pages. needInvalidateFullScreen tells the container whether the current type needs
 * the whole screen redrawn.
 */
package cn.galvetor.teacher.view.screenview;

/**
 * 类描述：页面切换转换
 */
public class TransitionManager {
	private TransitionManager instance;
	private static ITransitionEffect[] sTransitions;
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_ROTATE = 1;
	private int mCurrentType = TYPE_DEFAULT;
	private int mWidth;
	private int mHeight;

	private static final int[] INVALIDATE_FULLSCREEN = new int[] { TYPE_ROTATE };

	public TransitionManager(TransitionSource source) {
		attachTransitionSource(source);
	}

	/**
	 * Returns a manager created lazily on the first call and kept in this instance's field; later
	 * calls return that manager and ignore their source.
	 */
	public TransitionManager get(TransitionSource source) {
		if (instance == null) {
			instance = new TransitionManager(source);
		}
		return instance;
	}

	/**
	 * Applies the width to each effect in the static sTransitions array.
	 */
	public static void setAllTransitionWidth(int width) {

		for (int i = 0; i < sTransitions.length; i++) {
			sTransitions[i].setWidth(width);
		}
	}

	public static void setAllTransitionHeight(int height) {

		for (int i = 0; i < sTransitions.length; i++) {
			sTransitions[i].setHeight(height);
		}
	}

	public static void setAllTransitionScroll(int x, int y) {

		for (int i = 0; i < sTransitions.length; i++) {
			sTransitions[i].scrollTo(x, y);
		}
	}

	/**
	 * @param source
	 */
	public void attachTransitionSource(TransitionSource source) {
		this.source = source;
	}

	/**
	 * @return
	 */
	public TransitionSource getTransitionSource() {
		return this.source;
	}

	private TransitionSource source;

	/**
	 * @return whether the current transition type needs a full-screen redraw
	 */
	public boolean needInvalidateFullScreen() {
		final int currentType = mCurrentType;
		final int[] types = INVALIDATE_FULLSCREEN;

		boolean invalidateFullScreen = false;
		for (int i = 0; i < types.length; i++) {
			if (types[i] == currentType) {
				invalidateFullScreen = true;
				break;
			}
		}

		return invalidateFullScreen;
	}

	/**
	 * @param w
	 * @param h
	 */
	public void setScreenDimension(int w, int h) {
		mWidth = w;
		mHeight = h;
	}

	/**
	 * @return
	 */
	public int getCurrentType() {
		return mCurrentType;
	}

	public ITransitionEffect getTransitionEffect(int which) {
		// Clears the static effect array before each new effect; effects are not cached, so each
		// call returns a fresh instance.
		clearTransitionCache();

		mCurrentType = which;
		return createTransitionEffect(which);
	}

	private ITransitionEffect createTransitionEffect(int which) {
		ITransitionEffect effect = null;

		// Type 1 is TYPE_ROTATE; any other value, including unknown ones, falls back to the
		// default slide effect.
		switch (which) {
		case 1:
			effect = new TransitionRotate(this, mWidth, mHeight);
			break;
		default:
			effect = new TransitionDefault(this, mWidth, mHeight);
			break;
		}

		return effect;
	}

	private void clearTransitionCache() {
		sTransitions = null;
	}

}
