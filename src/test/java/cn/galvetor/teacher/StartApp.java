/*
 * Drives the app from its launcher intent through up to six screens. Each started activity is
 * built with Robolectric, the visible text of its window is printed, and the main looper is idled
 * until that activity starts another. On the guide screen the run scrolls to the last page. On the
 * login screen it fills in and submits the form when the login property is non-empty.
 * activityClass turns each started intent into the class to build, and print with collect walks
 * the view tree for the text.
 */
package cn.galvetor.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.galvetor.teacher.ui.activity.GuideActivity;
import cn.galvetor.teacher.ui.activity.LoginActivity;
import cn.galvetor.teacher.view.screenview.CYMultiScreenView;

/**
 * The README's start command (not part of the test run): starts the server stand-in, sends the launcher
 * intent to the app and prints each screen it reaches. With -Dlogin and -Dpass it signs in on the login screen.
 */
public class StartApp extends AppTest {

	@Test
	public void start() {
		System.out.println("server stand-in: " + server.baseUrl());
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String user = System.getProperty("login", "");
		// Each pass handles one screen; the loop ends after six, or once a screen starts nothing
		// within the wait below.
		for (int screen = 0; intent != null && screen < 6; screen++) {
			Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
			waitFor(() -> true);
			print(activity);
			if (activity instanceof GuideActivity) {
				// swipes through the guide pages as a user would
				CYMultiScreenView pages = (CYMultiScreenView) activity.findViewById(R.id.guide_scroll_view);
				// The x offset is the last page's left edge: with three pages 480 wide it is 480 ×
				// 2 = 960.
				pages.scrollTo(pages.getWidth() * (pages.getChildCount() - 1), 0);
			}
			// An empty login property leaves the login screen untouched, so the wait below usually
			// ends with no next screen.
			if (activity instanceof LoginActivity && user.length() > 0) {
				((CheckBox) activity.findViewById(R.id.login_cb_agree)).setChecked(true);
				((EditText) activity.findViewById(R.id.login_et_username)).setText(user);
				((EditText) activity.findViewById(R.id.login_et_pwd)).setText(System.getProperty("pass", ""));
				activity.findViewById(R.id.login_btn_login).performClick();
			}
			long end = System.currentTimeMillis() + 10000;
			// Cleared first so the outer loop stops when nothing is started; the deadline is
			// wall-clock time, while each idleFor advances the looper's clock by 100 ms.
			intent = null;
			while (intent == null && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void print(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
	}

	/**
	 * Depth-first in child order; a view that is not shown is skipped with its whole subtree, and
	 * any TextView, buttons and edit fields included, adds its non-empty text.
	 */
	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
