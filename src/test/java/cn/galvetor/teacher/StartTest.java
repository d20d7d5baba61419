/*
 * Tests the start-up path under Robolectric. The launcher intent must name the splash screen. A
 * first start goes through the guide to login and records that the guide was shown, and a later
 * start goes straight to login. Two Back presses on the splash screen end it, and no screen opens
 * afterwards. The login tests cover the screen's checks in the order agreement, user name,
 * password, and the round trip through the user agreement screen. splash and afterSplashDelay are
 * shared by the start tests, and backTwice holds the Back-key rule.
 */
package cn.galvetor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;

import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.core.IFLParametersProxy;
import cn.galvetor.teacher.ui.activity.GuideActivity;
import cn.galvetor.teacher.ui.activity.LoginActivity;
import cn.galvetor.teacher.ui.activity.SplashActivity;
import cn.galvetor.teacher.ui.activity.UserAgreementActivity;
import cn.galvetor.teacher.utils.SP;
import cn.galvetor.teacher.view.screenview.CYMultiScreenView;

/** The start, the guide, Back on the splash screen and the login screen's own checks. */
public class StartTest extends AppTest {

	private SplashActivity splash() {
		// The launcher intent is asserted to name SplashActivity before it is used, so a changed
		// launcher entry fails here rather than later.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
	}

	private void afterSplashDelay() {
		// Advances the main looper's clock by 1600 ms, running every task posted with a delay
		// inside that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
	}

	@Test
	public void launcherStartsSplashAfterTheInitialiser() {
		// Application-level set-up must be complete before any activity exists: the proxy holds
		// the application context and a database manager, and the image loader is initialised.
		IFLParametersProxy proxy = FLParametersProxyFactory.getProxy();
		assertEquals(app, proxy.getContext());
		assertNotNull(proxy.getDatabaseManager());
		assertTrue(ImageLoader.getInstance().isInited());
		assertFalse(splash().isFinishing());
	}

	@Test
	public void firstRunShowsTheGuideThenLoginAndASecondStartSkipsIt() {
		SplashActivity splash = splash();
		afterSplashDelay();
		GuideActivity guide = next(splash, GuideActivity.class);
		CYMultiScreenView pages = (CYMultiScreenView) guide.findViewById(R.id.guide_scroll_view);
		pages.scrollTo(pages.getWidth() * (pages.getChildCount() - 1), 0);
		// Runs what the scroll posted, so the guide can start the next screen.
		shadowOf(Looper.getMainLooper()).idle();
		next(guide, LoginActivity.class);
		// The second start below reads this stored 1 and skips the guide.
		assertEquals(1, SP.getInstance(app).getInt("shown_guide", 0));

		SplashActivity again = splash();
		afterSplashDelay();
		next(again, LoginActivity.class);
	}

	private void backTwice(SplashActivity splash) {
		// The first Back only shows the press-again toast and keeps the screen; the second
		// finishes it.
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(app.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(splash.isFinishing());
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backTwiceOnSplashLeavesTheAppAndNoScreenOpensAfterwards() throws Exception {
		// a first start: the guide would be due
		SplashActivity first = splash();
		backTwice(first);
		afterSplashDelay();
		assertNull(shadowOf(first).getNextStartedActivity());

		// a stored login whose answer comes after the splash delay: the stand-in is held meanwhile
		signIn("teacher", "123456");
		SP.getInstance(app).commit("shown_guide", 1);
		SplashActivity splash;
		// This raw request declares one body byte but never sends it. It keeps a connection to the
		// server open until the socket closes, after backTwice has run.
		try (Socket hold = new Socket("127.0.0.1", new URL(server.baseUrl()).getPort())) {
			hold.getOutputStream().write("POST /api/hold HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: 1\r\n\r\n"
					.getBytes(StandardCharsets.ISO_8859_1));
			// Gives the server time to take the held request before the splash screen starts.
			Thread.sleep(200);
			splash = splash();
			afterSplashDelay();
			backTwice(splash);
		}
		// The check comes only after the pending work has run, so a screen started late by the
		// delayed answer would still be seen.
		finishTasks();
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void loginChecksAgreementNameAndPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each click shows one toast naming the first unmet check: first the unticked agreement,
		// then the empty name, then the empty password.
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals(app.getString(R.string.user_agreement_agree), ShadowToast.getTextOfLatestToast());
		((CheckBox) login.findViewById(R.id.login_cb_agree)).setChecked(true);
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals(app.getString(R.string.title_username_null), ShadowToast.getTextOfLatestToast());
		((android.widget.EditText) login.findViewById(R.id.login_et_username)).setText("teacher");
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals(app.getString(R.string.title_pwd_null), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void acceptingTheAgreementTicksTheBox() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_tv_look_user_agreement).performClick();
		// The link starts the agreement screen for a result; that same intent is used to build the
		// screen and to deliver its answer back.
		Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
		UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, started).setup().get();
		agreement.findViewById(R.id.common_view_top_tv_right).performClick();
		assertTrue(agreement.isFinishing());
		// Forwarding the agreement screen's result code and intent to the login screen is what
		// ticks its box.
		shadowOf(login).receiveResult(started, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
		assertTrue(((CheckBox) login.findViewById(R.id.login_cb_agree)).isChecked());
		// The acceptance is also stored in the "cn.galvetor.parent" preferences under
		// AGREE_USER_AGREEMENT.
		assertTrue(app.getSharedPreferences("cn.galvetor.parent", Context.MODE_PRIVATE).getBoolean("AGREE_USER_AGREEMENT", false));
	}
}
