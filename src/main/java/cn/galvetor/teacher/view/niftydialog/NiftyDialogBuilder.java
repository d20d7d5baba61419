package cn.galvetor.teacher.view.niftydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.anim.control.Effectstype;

/**
 * Dialog with a title, a message, a custom panel and up to two buttons, shown with an effect.
 * Setters return the builder so they can be chained; the same instance may be reused.
 */
public class NiftyDialogBuilder extends Dialog implements DialogInterface {

	/**
	 * Stays null unless withEffect is called, and then onShow plays no animation.
	 */
	private Effectstype type = null;
	/**
	 * The value is passed through Math.abs, so the default -1 gives the animator a duration of 1.
	 */
	private int mDuration = -1;
	private boolean mCancelOnTouchOutside = true;

	private RelativeLayout mRelativeLayoutView;
	private LinearLayout mLinearLayoutView;
	private LinearLayout mLinearLayoutTopView;
	private LinearLayout mLinearLayoutMsgView;
	private FrameLayout mFrameLayoutCustomView;
	private TextView mTitle;
	private TextView mMessage;
	private Button mButton1;
	private Button mButton2;

	public NiftyDialogBuilder(Context context, int theme) {
		super(context, theme);
		View dialogView = View.inflate(context, R.layout.dialog_layout, null);
		mRelativeLayoutView = (RelativeLayout) dialogView.findViewById(R.id.main);
		mLinearLayoutView = (LinearLayout) dialogView.findViewById(R.id.parentPanel);
		mLinearLayoutTopView = (LinearLayout) dialogView.findViewById(R.id.topPanel);
		mLinearLayoutMsgView = (LinearLayout) dialogView.findViewById(R.id.contentPanel);
		mFrameLayoutCustomView = (FrameLayout) dialogView.findViewById(R.id.customPanel);
		mTitle = (TextView) dialogView.findViewById(R.id.alertTitle);
		mMessage = (TextView) dialogView.findViewById(R.id.message);
		mButton1 = (Button) dialogView.findViewById(R.id.button1);
		mButton2 = (Button) dialogView.findViewById(R.id.button2);
		setContentView(dialogView);
		// the window covers the screen; the panel is centred in it
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				// Runs on every show, so a reused builder replays its effect each time.
				if (type != null) {
					type.getAnimator().setDuration(Math.abs(mDuration)).start(mRelativeLayoutView);
				}
			}
		});
		// a tap beside the panel closes the dialog when allowed
		mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCancelOnTouchOutside) {
					dismiss();
				}
			}
		});
		// A clickable panel takes the taps made on it. They never reach the root's click listener,
		// so only taps beside the panel can dismiss.
		mLinearLayoutView.setClickable(true);
	}

	public NiftyDialogBuilder withTitle(int textResId) {
		return withTitle(getContext().getText(textResId));
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		// Only null hides the section, so an empty string still shows an empty title bar.
		toggleView(mLinearLayoutTopView, title);
		mTitle.setText(title);
		return this;
	}

	public NiftyDialogBuilder withMessage(int textResId) {
		return withMessage(getContext().getText(textResId));
	}

	public NiftyDialogBuilder withMessage(CharSequence msg) {
		toggleView(mLinearLayoutMsgView, msg);
		mMessage.setText(msg);
		return this;
	}

	public NiftyDialogBuilder withDuration(int duration) {
		this.mDuration = duration;
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		this.type = type;
		return this;
	}

	/**
	 * Setting a label is what makes a button visible, so a button without one stays as it is.
	 */
	public NiftyDialogBuilder withButton1Text(int textResId) {
		mButton1.setVisibility(View.VISIBLE);
		mButton1.setText(textResId);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(int textResId) {
		mButton2.setVisibility(View.VISIBLE);
		mButton2.setText(textResId);
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
		mButton1.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
		mButton2.setOnClickListener(click);
		return this;
	}

	/**
	 * Replaces the content of the custom panel with the given layout.
	 */
	public NiftyDialogBuilder setCustomView(int resId, Context context) {
		View customView = View.inflate(context, resId, null);
		// Clearing first keeps a single custom view when this is called again.
		mFrameLayoutCustomView.removeAllViews();
		mFrameLayoutCustomView.addView(customView);
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		this.mCancelOnTouchOutside = cancelable;
		// The flag controls the root click listener, because the window fills the screen. The
		// Dialog setting is kept in step with it.
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public NiftyDialogBuilder isCancelable(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}

	private void toggleView(View view, Object obj) {
		view.setVisibility(obj == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// a reused builder shows only the buttons its next caller sets
		mButton1.setVisibility(View.GONE);
		mButton2.setVisibility(View.GONE);
	}
}
