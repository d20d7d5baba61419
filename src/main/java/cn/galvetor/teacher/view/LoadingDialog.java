/*
 * Shows a centered dialog with the Dialog style and the loadingdialog layout; its text can be
 * changed after construction through setLoadText.
 */
package cn.galvetor.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.galvetor.teacher.R;

public class LoadingDialog extends Dialog {

	private Context mContext = null;
	private WindowManager.LayoutParams lp;
	private LayoutInflater inflater;
	private TextView loadtext;

	public LoadingDialog(Context context) {
		super(context, R.style.Dialog);
		this.mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.loadingdialog, null);
		loadtext = (TextView) layout.findViewById(R.id.loading_text);
		setContentView(layout);
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// A dim amount of 0 leaves the screen behind undimmed, and alpha 1 keeps the dialog itself
		// fully opaque.
		lp.dimAmount = 0.0f;
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}

	public void setLoadText(String content) {
		loadtext.setText(content);
	}

	public void setLoadText(int resid) {
		loadtext.setText(resid);
	}

}
