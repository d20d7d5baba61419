/*
 * Shows a styled TextView at the top of a chosen container, or over the activity content when no
 * container is found. It fades the bar in and removes it after the style's duration. Croutons on
 * screen are kept in a static list so that cancelAllCroutons can remove them early, and a
 * main-thread handler runs each one's timed hide.
 */
package cn.galvetor.teacher.view.crouton;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text bar shown at the top of a ViewGroup (or of the activity's content) for a few seconds.
 * Must be used on the UI thread.
 */
public final class Crouton {

	/**
	 * Holds the croutons currently on screen: show adds to it and hide removes from it.
	 */
	private static final List<Crouton> sShown = new ArrayList<Crouton>();
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	private final Activity activity;
	private final CharSequence text;
	private final Style style;
	private final ViewGroup viewGroup;
	private TextView view;

	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private Crouton(Activity activity, CharSequence text, Style style, ViewGroup viewGroup) {
		this.activity = activity;
		this.text = text;
		// A null style falls back to CONFIRM.
		this.style = style == null ? Style.CONFIRM : style;
		this.viewGroup = viewGroup;
	}

	public static Crouton makeText(Activity activity, CharSequence text, Style style, int viewGroupResId) {
		View group = activity.findViewById(viewGroupResId);
		// An id that is not found, or that is not a ViewGroup, leaves viewGroup null, and the bar
		// then goes onto the activity content.
		return new Crouton(activity, text, style, group instanceof ViewGroup ? (ViewGroup) group : null);
	}

	public static Crouton makeText(Activity activity, int textResourceId, Style style, int viewGroupResId) {
		return makeText(activity, activity.getText(textResourceId), style, viewGroupResId);
	}

	/**
	 * Removes every crouton that is still on screen.
	 */
	public static void cancelAllCroutons() {
		// Iterates over a copy because hide removes each crouton from sShown during the loop.
		for (Crouton crouton : new ArrayList<Crouton>(sShown)) {
			crouton.hide();
		}
	}

	public void show() {
		// view is never cleared, so each Crouton shows at most once; nothing is shown for a
		// finishing activity.
		if (view != null || activity.isFinishing()) {
			return;
		}
		// Converts 10 dp to pixels, e.g. 20 px at density 2.0.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				activity.getResources().getDisplayMetrics());
		view = new TextView(activity);
		view.setText(text);
		view.setTextColor(style.textColor);
		view.setBackgroundColor(style.backgroundColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		view.setPadding(padding, padding, padding, padding);
		if (viewGroup instanceof FrameLayout) {
			viewGroup.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		} else if (viewGroup instanceof RelativeLayout) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			viewGroup.addView(view, params);
		} else if (viewGroup != null) {
			// other containers stack their children: put the bar first
			viewGroup.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			// Without a container, the bar is laid over the activity's content view.
			activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		view.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
		sShown.add(this);
		// hideRunnable removes the bar after the style's duration unless hide has already run.
		sHandler.postDelayed(hideRunnable, style.durationInMilliseconds);
	}

	private void hide() {
		// Cancels the timed hide so that nothing runs later for a crouton that is already removed.
		sHandler.removeCallbacks(hideRunnable);
		sShown.remove(this);
		if (view != null) {
			view.clearAnimation();
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
	}
}
