/*
 * Robolectric tests that drive the login and splash screens through AppTest's helpers and check
 * what a sign-in leaves behind: the stored username, the Base64-encoded password, the teacher id,
 * the cached login JSON in the database, and the push alias and tags. A multi-role account must
 * pick one role in a list dialog, and that pick both chooses the next screen and narrows the
 * stored roles to one. Two tests build the splash screen after a first sign-in, once online and
 * once with no active network, and check that it reaches the main screen.
 */
package cn.galvetor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.ui.activity.ClassListActivity;
import cn.galvetor.teacher.ui.activity.LoginActivity;
import cn.galvetor.teacher.ui.activity.MainActivity;
import cn.galvetor.teacher.ui.activity.SchoolListActivity;
import cn.galvetor.teacher.ui.activity.SplashActivity;
import cn.galvetor.teacher.utils.SP;
import cn.jpush.android.api.JPushInterface;

/** Signing in against the server stand-in, role choice, auto-login and the offline start. */
public class LoginTest extends AppTest {

	@Test
	public void signInStoresTheAccountAndOpensTheRoleScreen() {
		// signIn returns the intent that the login screen started next; this account has a single
		// role, so the intent goes straight to the class list with role id 6.
		Intent next = signIn("teacher", "123456");
		assertEquals(ClassListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(6, next.getIntExtra("role_id", 0));
		SP sp = SP.getInstance(app);
		assertEquals("teacher", sp.getString("username", null));
		// The password is stored Base64-encoded, so it is decoded with flag 0 (Base64.DEFAULT)
		// before it is compared with the typed text.
		assertEquals("123456", new String(Base64.decode(sp.getString("password", null), 0)));
		assertEquals("3", sp.getString("PREFS_KEY_TID", null));
		// The login answer is cached under the key v1_login and teacher id 3; the offline test
		// below relies on this cache.
		assertNotNull(FLParametersProxyFactory.getProxy().getDatabaseManager().queryJsonDataByTid("v1_login", "3"));
		// The alias and the tags are built from the ids: t_id plus 3, then role_id plus 6 and uid
		// plus 3. A set comparison ignores the order of the tags.
		assertEquals("t_id3", JPushInterface.getAlias());
		assertEquals(new HashSet<>(Arrays.asList("role_id6", "uid3")), JPushInterface.getTags());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		// The failure arrives asynchronously, so the test polls until a toast exists before it
		// reads the text.
		typeLogin("teacher", "nope");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void severalRolesAskForOneAndRouteByIt() {
		LoginActivity login = typeLogin("multi", "123456");
		// The dialog can exist before its list view can be found, so both are polled for.
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.view_listdialog_ll_bottomBtns) != null);
		ListView roles = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.view_listdialog_ll_bottomBtns);
		assertEquals(3, roles.getAdapter().getCount());
		// Picking the second of the three roles opens the school list and leaves only that role,
		// id 4, in the login info.
		shadowOf(roles).performItemClick(1);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(SchoolListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo().getRoles().size());
		assertEquals(4, FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo().getRoles().get(0).getRole_id());
	}

	@Test
	public void aLaterStartSignsInByItselfAndShowsTheSplashImage() {
		signIn("teacher", "123456");
		// shown_guide is set to 1 before the splash is built, so the splash starts as a launch
		// that comes after the guide.
		SP.getInstance(app).commit("shown_guide", 1);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ImageView bg = (ImageView) splash.findViewById(R.id.splash_iv_bg);
		// The auto-login result and the splash image both arrive asynchronously, so the test waits
		// for both before it advances the clock.
		waitFor(() -> FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo() != null && bg.getDrawable() != null);
		// Advancing the main looper by 1600 ms runs the delayed posts that fall due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		// the splash's own sign-in may answer after its timer, which then leaves the route to it
		waitFor(splash::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineStartRestoresTheCachedLoginAndOpensMain() {
		signIn("teacher", "123456");
		// With the in-memory login cleared and no active network, the splash can only use the
		// login cached by the earlier sign-in.
		FLParametersProxyFactory.getProxy().getAccountManager().setLoginInfo(null);
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Offline, the main screen is already started during setup, before any waiting.
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo() != null);
		// uid 3 matches the teacher id cached at sign-in.
		assertEquals(3, FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo().getUid());
		// The splash has finished, so its delayed route opens no second screen.
		assertTrue(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
