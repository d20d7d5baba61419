/*
 * Stand-in for com.way.ui.emoji.EmojiEditText (an emoji library). Not the library's code: written
 * from the app's caller (SendTrackRecordActivity). EmojiKeyboard inserts Unicode emoji, which the
 * system font draws, so this is a plain EditText.
 */
package com.way.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiEditText extends EditText {

	public EmojiEditText(Context context) {
		super(context);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
