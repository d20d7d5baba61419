/*
 * Keeps one application-wide preferences instance, whose single editor collects values until a
 * commit writes them all.
 */
package cn.galvetor.teacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper. put stages a value, commit() writes everything staged.
 */
public class SP {

	/** The one preferences file of the app; GuideActivity opens it by name too. */
	private static final String NAME = "cn.galvetor.parent";

	private static SP instance;

	private final SharedPreferences prefs;
	/**
	 * The same editor is used for every write, so values staged with put also go out with the next
	 * commit(key, value). Reads go to prefs and see staged values only after a commit.
	 */
	private final SharedPreferences.Editor editor;

	/**
	 * Each instance made here has its own editor, separate from the one getInstance holds.
	 */
	public SP(Context context, String name, int mode) {
		prefs = context.getSharedPreferences(name, mode);
		editor = prefs.edit();
	}

	public static synchronized SP getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so that the singleton holds no activity.
			instance = new SP(context.getApplicationContext(), NAME, Context.MODE_PRIVATE);
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void put(String key, String value) {
		editor.putString(key, value);
	}

	public boolean commit() {
		return editor.commit();
	}

	public boolean commit(String key, String value) {
		editor.putString(key, value);
		return editor.commit();
	}

	public boolean commit(String key, boolean value) {
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public boolean commit(String key, int value) {
		editor.putInt(key, value);
		return editor.commit();
	}
}
