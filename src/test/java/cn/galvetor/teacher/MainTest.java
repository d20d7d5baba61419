/*
 * Robolectric tests that walk the organisation lists for a role down to the main screen and then
 * exercise its five bottom tabs, a class switch, the student picker and starts opened from a push.
 * At each step open() checks the target class of the intent a screen started, then builds that
 * activity fresh. tapFirst waits for a list's adapter to fill before it clicks the first row. Tab
 * content is checked by flattening the visible texts under the tab container into one
 * pipe-separated string and polling it with waitFor until the expected text appears.
 */
package cn.galvetor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collection;
import java.util.function.BooleanSupplier;

import cn.galvetor.teacher.bean.OrganizationlBean;
import cn.jpush.android.api.JPushInterface;

import cn.galvetor.teacher.ui.activity.CityListActivity;
import cn.galvetor.teacher.ui.activity.ClassListActivity;
import cn.galvetor.teacher.ui.activity.MainActivity;
import cn.galvetor.teacher.ui.activity.MaterialclassActivity;
import cn.galvetor.teacher.ui.activity.LearningWeeklyDetailActivity;
import cn.galvetor.teacher.ui.activity.SchoolListActivity;
import cn.galvetor.teacher.ui.activity.SendTrackRecordActivity;
import cn.galvetor.teacher.ui.activity.StudentListActivity;

/** The organisation lists by role and the main screen with its tabs. */
public class MainTest extends AppTest {

	/**
	 * Lists fill asynchronously, so this waits until the adapter has at least one row before it
	 * clicks position 0.
	 */
	private static void tapFirst(Activity activity, int listId) {
		AbsListView list = (AbsListView) activity.findViewById(listId);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(0);
	}

	/**
	 * Asserts that the intent targets cls, then runs the activity through create, start and resume
	 * with that intent, so a wrong route fails here and not as a later class cast.
	 */
	private static <T extends Activity> T open(Intent intent, Class<T> cls) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Depth-first walk that adds the text of each shown, non-empty TextView and a LIST<count>
	 * marker for each list; a shown list with 3 rows adds LIST3. Hidden views and their subtrees
	 * are skipped.
	 */
	static void collect(View view, java.util.List<String> texts) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
		if (view instanceof AbsListView) texts.add("LIST" + ((AbsListView) view).getCount());
		if (view instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), texts);
	}

	@Test
	public void headquartersWalksCitySchoolClassToMain() {
		CityListActivity cities = open(signIn("hq", "123456"), CityListActivity.class);
		tapFirst(cities, R.id.homework_lv);
		SchoolListActivity schools = open(shadowOf(cities).getNextStartedActivity(), SchoolListActivity.class);
		tapFirst(schools, R.id.homework_lv);
		ClassListActivity classes = open(shadowOf(schools).getNextStartedActivity(), ClassListActivity.class);
		tapFirst(classes, R.id.common_view_lv);
		Intent main = shadowOf(classes).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getIntExtra("class_id", 0) > 0);
		assertEquals(1, main.getIntExtra("role_id", 0));
	}

	/** The texts shown in the main screen's tab area. */
	private static String shown(MainActivity main) {
		StringBuilder texts = new StringBuilder();
		// Only the tab container is searched, so texts in the bottom bar or the title bar never
		// match.
		collect(main.findViewById(R.id.main_fl), texts);
		return texts.toString();
	}

	/**
	 * Appends each shown TextView's text followed by '|', empty texts included. isShown also
	 * checks the ancestors, so nothing inside a tab that is not displayed can match.
	 */
	private static void collect(View view, StringBuilder texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			texts.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	@Test
	public void everyTabShowsTheClassDataAndTheBadgeTheUnreadCount() {
		// Opens the main screen with the same role 6 and ids 111 and 11 that mainFor uses.
		MainActivity main = openMain("teacher", 6, 111, 11);
		int[] tabs = { R.id.main_rb_bottom1, R.id.main_rb_bottom2, R.id.main_rb_bottom3, R.id.main_rb_bottom4,
				R.id.main_rb_bottom5 };
		// a seeded growth record, the weeks of the grid, the song count, a colleague, the "@me" row
		BooleanSupplier[] shows = { () -> shown(main).contains("Mia learned a new English song."), () -> {
			View weekly = main.findViewById(R.id.learning_weekly_fl);
			AbsListView grid = weekly == null ? null : (AbsListView) weekly.findViewById(R.id.homework_lv);
			return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
		}, () -> shown(main).contains("3首"), () -> shown(main).contains("Paul"), () -> shown(main).contains("@我的") };
		// Selecting each tab in turn and waiting for its condition makes sure that every tab, not
		// only the first, loads the class data.
		for (int i = 0; i < tabs.length; i++) {
			((RadioButton) main.findViewById(tabs[i])).setChecked(true);
			waitFor(shows[i]);
		}
		// The fifth tab's badge must still be visible after every tab has been visited, and it
		// must show the unread count 5.
		TextView badge = (TextView) main.findViewById(R.id.main_badge5);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("5", badge.getText().toString());
	}

	/**
	 * Returns the controller, not only the activity, so tests can deliver new intents to the same
	 * main activity.
	 */
	private ActivityController<MainActivity> mainFor(String user, int roleId) {
		signIn(user, "123456");
		return startMain(roleId, 111, 11);
	}

	@Test
	public void switchingClassReloadsTheTabsForTheNewClass() {
		ActivityController<MainActivity> controller = mainFor("hq", 1);
		MainActivity main = controller.get();
		waitFor(() -> shown(main).contains("Mia learned a new English song."));
		// Tapping the title opens the class list for switching class.
		main.findViewById(R.id.common_view_top_tv_title).performClick();
		ClassListActivity classes = open(shadowOf(main).getNextStartedActivity(), ClassListActivity.class);
		ListView list = (ListView) classes.findViewById(R.id.common_view_lv);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		// The row is found by class name, so the order of the rows is not assumed; the loop relies
		// on that class being present.
		int row = 0;
		while (!"中一班".equals(((OrganizationlBean) list.getAdapter().getItem(row)).getName())) {
			row++;
		}
		shadowOf(list).performItemClick(row);
		// The pick is delivered as a new intent to the existing main activity, so the same view
		// tree has to reload for the new class.
		controller.newIntent(shadowOf(classes).getNextStartedActivity());
		waitFor(() -> shown(main).contains("中一班的手工课"));
		// The old class's record must be gone, not just joined by the new class's record.
		assertFalse(shown(main).contains("Mia learned a new English song."));
	}

	@Test
	public void selectingAllStudentsHandsThemToTheComposer() {
		MainActivity main = mainFor("teacher", 6).get();
		// The left title button opens the class list that leads to the student picker.
		main.findViewById(R.id.common_view_top_tv_left).performClick();
		ClassListActivity classes = open(shadowOf(main).getNextStartedActivity(), ClassListActivity.class);
		tapFirst(classes, R.id.common_view_lv);
		StudentListActivity students = open(shadowOf(classes).getNextStartedActivity(), StudentListActivity.class);
		AbsListView grid = (AbsListView) students.findViewById(R.id.homework_lv);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		// The right title button selects all three students; the bottom button then hands the
		// selection to the composer as a collection of size 3.
		students.findViewById(R.id.common_view_top_tv_right).performClick();
		students.findViewById(R.id.view_fragment_tv_bottom).performClick();
		Intent compose = shadowOf(students).getNextStartedActivity();
		assertEquals(SendTrackRecordActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals(3, ((Collection<?>) compose.getSerializableExtra("INTENT_EXTRA_KEY_DATA")).size());
	}

	@Test
	public void selectingAllInAClassWithoutStudentsSelectsNobody() {
		MainActivity main = mainFor("editor", 6).get();
		main.findViewById(R.id.common_view_top_tv_left).performClick();
		ClassListActivity classes = open(shadowOf(main).getNextStartedActivity(), ClassListActivity.class);
		tapFirst(classes, R.id.common_view_lv);
		StudentListActivity students = open(shadowOf(classes).getNextStartedActivity(), StudentListActivity.class);
		// Pending work runs before select-all is tapped, so the tap meets the loaded, empty class,
		// and the grid still has no adapter afterwards.
		finishTasks();
		students.findViewById(R.id.common_view_top_tv_right).performClick();
		assertNull(((AbsListView) students.findViewById(R.id.homework_lv)).getAdapter());
	}

	@Test
	public void aWeeklyPushOpensTheMainScreenOnThatReport() {
		ActivityController<MainActivity> controller = mainFor("teacher", 6);
		// The push payload names the weekly module and report id 1; the app reacts by starting the
		// main screen again.
		JPushInterface.openNotification(app, "{\"module\":\"weekly\",\"id\":1}");
		waitFor(() -> true);
		Intent reopened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), reopened.getComponent().getClassName());
		// The reopened intent goes to the existing activity, and pause then resume lets the
		// activity handle it on resume.
		controller.newIntent(reopened).pause().resume();
		MainActivity main = controller.get();
		assertTrue(((RadioButton) main.findViewById(R.id.main_rb_bottom2)).isChecked());
		// The main screen selects the weekly tab and then opens the detail of report 1 on its own,
		// so the started intent is polled for.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent report = shadowOf(main).getNextStartedActivity();
		assertEquals(LearningWeeklyDetailActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(1, report.getLongExtra("weekly_id", 0));
	}

	@Test
	public void afterAPushTheLibraryButtonKeepsTheClassAndSchool() {
		ActivityController<MainActivity> controller = mainFor("teacher", 6);
		JPushInterface.openNotification(app, "{\"module\":\"grow\",\"id\":1}");
		waitFor(() -> true);
		controller.newIntent(shadowOf(app).getNextStartedActivity()).pause().resume();
		MainActivity main = controller.get();
		((RadioButton) main.findViewById(R.id.main_rb_bottom4)).setChecked(true);
		// On the fourth tab, after a push start, the left title button must still pass the role,
		// school and department ids 6, 111 and 11 from the first start.
		main.findViewById(R.id.common_view_top_tv_left).performClick();
		Intent library = shadowOf(main).getNextStartedActivity();
		assertEquals(MaterialclassActivity.class.getName(), library.getComponent().getClassName());
		assertEquals(6, library.getIntExtra("role_id", -1));
		assertEquals(111, library.getIntExtra("school_id", -1));
		assertEquals(11, library.getIntExtra("super_dep_id", -1));
	}
}
