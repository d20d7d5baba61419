/*
 * Stand-in for com.way.ui.emoji.EmojiKeyboard (an emoji library). Not the library's code: written
 * from the app's caller (SendTrackRecordActivity). The original paged through image emoji from its
 * own resources; this one is built in code, with no resources: a grid of Unicode emoji (one code
 * point each, U+1F600..U+1F637) and a backspace key. The text token of an emoji is the emoji itself.
 */
package com.way.ui.emoji;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmojiKeyboard extends LinearLayout {

	public interface EventListener {
		void onEmojiSelected(String res);

		void onBackspace();
	}

	private static final int FIRST_EMOJI = 0x1F600;
	private static final int EMOJI_COUNT = 56;
	private static final int COLUMNS = 7;

	private EventListener eventListener;

	public EmojiKeyboard(Context context) {
		super(context);
		init(context);
	}

	public EmojiKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);

		GridView grid = new GridView(context);
		grid.setNumColumns(COLUMNS);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return EMOJI_COUNT;
			}

			@Override
			public String getItem(int position) {
				return new String(Character.toChars(FIRST_EMOJI + position));
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
				cell.setGravity(Gravity.CENTER);
				cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				cell.setText(getItem(position));
				return cell;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (eventListener != null) {
					eventListener.onEmojiSelected((String) parent.getItemAtPosition(position));
				}
			}
		});
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, dip(context, 180)));

		ImageView backSpace = new ImageView(context);
		backSpace.setImageResource(android.R.drawable.ic_input_delete);
		backSpace.setContentDescription("backspace");
		backSpace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (eventListener != null) {
					eventListener.onBackspace();
				}
			}
		});
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT;
		addView(backSpace, lp);
	}

	public void setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * Puts res in place of the selection, or at the end when the field has no cursor.
	 */
	public static void input(EditText editText, String res) {
		Editable text = editText.getText();
		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		if (start < 0) {
			text.append(res);
		} else {
			text.replace(Math.min(start, end), Math.max(start, end), res);
		}
	}

	/**
	 * Deletes the selection, or the one character (a whole emoji) before the cursor.
	 */
	public static void backspace(EditText editText) {
		Editable text = editText.getText();
		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		if (start < 0) {
			start = end = text.length();
		}
		if (start != end) {
			text.delete(Math.min(start, end), Math.max(start, end));
		} else if (start > 0) {
			text.delete(Character.offsetByCodePoints(text, start, -1), start);
		}
	}

	private static int dip(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
