/*
 * Stand-in for com.readystatesoftware.viewbadger.BadgeView (android-viewbadger). Not the library's
 * code: written from the app's callers (MessageAdapter, MessageIndexableAdapter).
 * A TextView badge at the top-right corner of a target view. The constructor puts the target into
 * a new FrameLayout at the target's place in its parent (the target must have a parent; the
 * FrameLayout takes the target's layout params but not its id) and adds the badge, hidden, on top.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

	private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		int pad = dip(5);
		setPadding(pad, 0, pad, 0);
		setBadgeBackgroundColor(DEFAULT_BADGE_COLOR);
		setVisibility(View.GONE);

		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, lp);
		container.addView(target);
		FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		badgeLp.setMargins(0, dip(5), dip(5), 0);
		container.addView(this, badgeLp);
	}

	/**
	 * Rounded rectangle of this colour behind the text.
	 */
	public void setBadgeBackgroundColor(int color) {
		float r = dip(8);
		ShapeDrawable bg = new ShapeDrawable(new RoundRectShape(new float[] { r, r, r, r, r, r, r, r }, null, null));
		bg.getPaint().setColor(color);
		setBackgroundDrawable(bg);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private int dip(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}
