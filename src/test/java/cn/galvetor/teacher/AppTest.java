package cn.galvetor.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.android.controller.ActivityController;

import cn.galvetor.teacher.application.FLApplicationInitializer;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.server.Server;
import cn.galvetor.teacher.adapter.control.MessageIndexableAdapter;
import cn.galvetor.teacher.ui.activity.LearningWeeklyDetailActivity;
import cn.galvetor.teacher.ui.activity.LoginActivity;
import cn.galvetor.teacher.ui.activity.SplashActivity;
import cn.galvetor.teacher.ui.activity.MainActivity;
import cn.galvetor.teacher.utils.SP;

/**
 * Base of the app's tests: one server stand-in for the JVM, a fresh application start for each test
 * (the app keeps its state in statics, which Robolectric does not reset), and helpers that let
 * background tasks and the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.ShadowTargetSdk20Context.class)
public abstract class AppTest {

	/**
	 * Android lets an app that targets API 20 or lower start a service by its action, as the player
	 * screens do; Robolectric's ContextImpl refuses such intents whatever the target.
	 */
	@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
	public static class ShadowTargetSdk20Context extends ShadowContextImpl {
		@Override
		protected void validateServiceIntent(Intent intent) {
			if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > 20) {
				super.validateServiceIntent(intent);
			}
		}
	}

	protected static Server server;

	protected Application app;

	@Before
	public void startApp() throws Exception {
		if (server == null) {
			server = Server.start(0);
			System.setProperty("teacher.server", server.baseUrl());
		}
		app = RuntimeEnvironment.getApplication();
		// The init started by this test's application may still run: reset under its lock.
		synchronized (FLApplicationInitializer.class) {
			setStatic(FLParametersProxyFactory.class, "paramsProxy", null);
			setStatic(FLApplicationInitializer.class, "initialized", false);
		}
		setStatic(SP.class, "instance", null);
		SplashActivity.getPush = 0;
		SplashActivity.weekid = 0;
		LearningWeeklyDetailActivity.lwResult = null;
		MessageIndexableAdapter.unReadMsg = null;
		FLApplicationInitializer.initialize(app);
		// the main looper stays still meanwhile: nothing may run while the proxy is being set up
		for (int i = 0; i < 1000 && !FLApplicationInitializer.isInitialized(); i++) {
			Thread.sleep(10);
		}
	}

	/** Lets the background tasks of this test finish here, not in the next test. */
	@After
	public void endTest() {
		finishTasks();
	}

	/** Runs the main looper until the background tasks are done (10 s at most). */
	protected static void finishTasks() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 10000;
		while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** A table of the stand-in's data in memory; change it only while no request is under way. */
	@SuppressWarnings("unchecked")
	protected static List<JSONObject> stored(String table) throws Exception {
		Field api = server.getClass().getDeclaredField("api");
		api.setAccessible(true);
		Object a = api.get(server);
		Field t = a.getClass().getDeclaredField("t");
		t.setAccessible(true);
		return ((Map<String, List<JSONObject>>) t.get(a)).get(table);
	}

	/** Runs the main looper until the condition holds, letting background tasks finish (10 s at most). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in through the login screen as a seeded account and returns the screen it opened. */
	protected Intent signIn(String user, String password) {
		LoginActivity login = typeLogin(user, password);
		waitFor(() -> login.isFinishing());
		return shadowOf(login).getNextStartedActivity();
	}

	/** Fills in the login screen, ticks the agreement and taps the login button. */
	protected static LoginActivity typeLogin(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) login.findViewById(R.id.login_cb_agree)).setChecked(true);
		((EditText) login.findViewById(R.id.login_et_username)).setText(user);
		((EditText) login.findViewById(R.id.login_et_pwd)).setText(password);
		login.findViewById(R.id.login_btn_login).performClick();
		return login;
	}

	/** Signs in and opens the main screen for a class, as the class list does. */
	protected MainActivity openMain(String user, int roleId, int classId, int schoolId) {
		signIn(user, "123456");
		MainActivity main = startMain(roleId, classId, schoolId).get();
		waitFor(() -> true);
		return main;
	}

	/** Opens the main screen for a class of the signed-in teacher, with the class list's extras. */
	protected ActivityController<MainActivity> startMain(int roleId, int classId, int schoolId) {
		Intent intent = new Intent(app, MainActivity.class);
		intent.putExtra("role_id", roleId);
		intent.putExtra("class_id", classId);
		intent.putExtra("school_id", classId);
		intent.putExtra("super_dep_id", schoolId);
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	/** The next activity started from the given one, created and resumed. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + cls.getSimpleName() + " but got " + intent);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup();
	}
}
