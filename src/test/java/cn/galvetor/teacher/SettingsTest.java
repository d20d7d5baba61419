/*
 * Tests the homepage tab and each settings entry reached from MoreActivity, using the test
 * server's stored JSON data. Each test drives the screens and then checks what they show, and also
 * what the account manager, preferences, stored rows, files or push service hold afterwards. more
 * opens settings from the main screen. result returns a finished screen's result to its parent and
 * runs posted work. shown waits for a dialog of a given class, and pick taps an item of the list
 * dialog. Tests that change the shared stored users restore them in a finally block.
 */
package cn.galvetor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.service.DownloadService;
import cn.galvetor.teacher.ui.activity.AboutUsActivity;
import cn.galvetor.teacher.ui.activity.FeedbackActivity;
import cn.galvetor.teacher.ui.activity.LoginActivity;
import cn.galvetor.teacher.ui.activity.MainActivity;
import cn.galvetor.teacher.ui.activity.ModifyPasswordActivity;
import cn.galvetor.teacher.ui.activity.MoreActivity;
import cn.galvetor.teacher.ui.activity.PersonalInfoActivity;
import cn.galvetor.teacher.ui.activity.SplashActivity;
import cn.galvetor.teacher.ui.activity.TeacherHomepageActivity;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.SP;
import cn.galvetor.teacher.view.CYListDialog;
import cn.galvetor.teacher.view.niftydialog.NiftyDialogBuilder;
import cn.jpush.android.api.JPushInterface;

/** The homepage tab and the settings of MoreActivity. */
public class SettingsTest extends AppTest {

	/**
	 * The signed-in account as the account manager holds it. Logout is expected to make this null.
	 */
	private static LoginInfo me() {
		return FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
	}

	/**
	 * Reads the text of the TextView with the given id as a String.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static MoreActivity more(MainActivity main) {
		// The main screen's top-right button opens MoreActivity.
		main.findViewById(R.id.common_view_top_tv_right).performClick();
		return next(main, MoreActivity.class);
	}

	/** Hands the result of a finished screen to the one that started it. */
	private static void result(Activity from, Activity to) {
		// Checked first, because a screen that has not finished has no result to hand back.
		assertTrue(from.isFinishing());
		// Uses the finished screen's own start intent as the request being answered, then runs the
		// work the parent posts.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog of that kind once it shows (a loading dialog may show first). */
	private static Dialog shown(Class<? extends Dialog> kind) {
		// Polls until the latest dialog is of the given class and showing.
		waitFor(() -> kind.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static void pick(int position) {
		// The list dialog's rows sit in this ListView; position counts from 0.
		ListView list = (ListView) shown(CYListDialog.class).findViewById(R.id.view_listdialog_ll_bottomBtns);
		shadowOf(list).performItemClick(position);
	}

	/** Opens the homepage tab and waits for its colleague grid. */
	private static GridView homepage(MainActivity main) {
		// The grid only exists once the tab is shown, so the check for null comes before the
		// adapter check.
		main.findViewById(R.id.main_rb_bottom4).performClick();
		waitFor(() -> main.findViewById(R.id.personal_homepage_gv) != null
				&& ((GridView) main.findViewById(R.id.personal_homepage_gv)).getAdapter() != null);
		return (GridView) main.findViewById(R.id.personal_homepage_gv);
	}

	private static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void homepageShowsMeAndColleaguesAndCallsOne() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		GridView grid = homepage(main);
		assertEquals("Amy", text(main, R.id.personal_homepage_tv_name));
		// The sex is shown as the text view's left drawable.
		assertNotNull(((TextView) main.findViewById(R.id.personal_homepage_tv_sex)).getCompoundDrawables()[0]);
		assertEquals(3, grid.getAdapter().getCount());
		// Clicking on the grid itself fires its item listener with a null view for position 0.
		grid.performItemClick(null, 0, 0);
		TeacherHomepageActivity teacher = next(main, TeacherHomepageActivity.class);
		assertEquals("Paul", text(teacher, R.id.teacher_homepage_header_tv_name));
		teacher.findViewById(R.id.teacher_homepage_item_iphon).performClick();
		Intent call = shadowOf(teacher).getNextStartedActivity();
		// Tapping the phone item opens the dialer with a tel: uri rather than placing a call.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
	}

	/** Signs in as "multi" (roles 2, 4, 7), picks one and opens the main screen for class 111. */
	private MainActivity openMultiAs(int position, int roleId) {
		typeLogin("multi", "123456");
		// The role dialog lists the account's roles in stored order; its position must match
		// roleId.
		pick(position);
		return startMain(roleId, 111, 11).get();
	}

	@Test
	public void switchingRoleServesTheNewRole() {
		MainActivity main = openMultiAs(2, 7);
		GridView grid = homepage(main);
		// Role 7 sees three colleagues.
		assertEquals(3, grid.getAdapter().getCount());
		MoreActivity more = more(main);
		// personal info saved first: the role picked afterwards still reaches the main screen
		more.findViewById(R.id.more_view_2).performClick();
		PersonalInfoActivity info = next(more, PersonalInfoActivity.class);
		info.findViewById(R.id.common_view_top_tv_right).performClick();
		waitFor(info::isFinishing);
		result(info, more);
		more.findViewById(R.id.more_view_1).performClick();
		ListView roles = (ListView) shown(CYListDialog.class).findViewById(R.id.view_listdialog_ll_bottomBtns);
		// The role dialog offers all three roles.
		assertEquals(3, roles.getAdapter().getCount());
		pick(0);
		result(more, main);
		// Picking row 0 switches to role 2, which the account then lists first.
		assertEquals(2, me().getRoles().get(0).getRole_id());
		// The same grid object is reused; role 2 has no colleagues, so it is emptied.
		assertEquals(0, grid.getAdapter().getCount());
		main.findViewById(R.id.main_rb_bottom1).performClick();
		waitFor(() -> main.findViewById(R.id.track_record_header_tv_school_name) != null);
		// The growth tab's header shows the school of the new role.
		assertEquals("上海", text(main, R.id.track_record_header_tv_school_name));
	}

	@Test
	public void switchingToAPrincipalRoleReloadsTheColleagues() throws Exception {
		// Finds the "multi" user in the server's stored users.
		JSONObject multi = stored("users").stream().filter(u -> "multi".equals(u.getString("username"))).findFirst().get();
		JSONArray roles = multi.getJSONArray("roles");
		// Puts a role 3 entry first, so the dialog now has four rows and role 7 moves to position
		// 3.
		roles.add(0, JSON.parseObject("{\"role_id\": 3, \"dep_id\": 11, \"name\": \"阳光幼儿园\"}"));
		try {
			MainActivity main = openMultiAs(3, 7);
			GridView grid = homepage(main);
			MoreActivity more = more(main);
			more.findViewById(R.id.more_view_1).performClick();
			pick(0);
			result(more, main);
			assertEquals(3, me().getRoles().get(0).getRole_id());
			waitFor(() -> grid.getAdapter().getCount() > 0);
		} finally {
			// Removes the added role even if the test fails, since later tests read the same
			// stored user.
			roles.remove(0);
		}
	}

	@Test
	public void colleaguesArrivingAfterTheMainScreenIsGoneAreDropped() {
		signIn("teacher", "123456");
		ActivityController<MainActivity> main = startMain(6, 111, 11);
		// Runs pending work so the main screen's own loading is done before the tab request
		// starts.
		finishTasks();
		// the homepage tab's request starts while the screen is being destroyed
		main.get().findViewById(R.id.main_rb_bottom4).performClick();
		main.destroy();
		// The test passes if completing the homepage request after destroy throws nothing.
		finishTasks();
	}

	@Test
	public void editingNameSexAndAvatarSavesThemAndShowsThemOnTheHomepage() throws Exception {
		MainActivity main = openMain("editor", 6, 211, 21);
		homepage(main);
		MoreActivity more = more(main);
		more.findViewById(R.id.more_view_2).performClick();
		PersonalInfoActivity info = next(more, PersonalInfoActivity.class);
		// A photo in the gallery.
		ContentValues row = new ContentValues();
		row.put(MediaStore.MediaColumns.DISPLAY_NAME, "me.png");
		row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
		// Robolectric's media store assigns the row a DATA path, read back below.
		Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		Cursor c = app.getContentResolver().query(picked, null, null, null, null);
		assertTrue(c.moveToFirst());
		File photo = new File(c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA)));
		c.close();
		photo.getParentFile().mkdirs();
		// Writes real image bytes at the DATA path so the picked uri resolves to a decodable file.
		java.nio.file.Files.write(photo.toPath(), java.util.Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOYc+IZVsQwtCQAK5+SgaSoAqoAAAAASUVORK5CYII="));
		info.findViewById(R.id.personal_info_iv_avatar).performClick();
		// Item 1 of the avatar dialog opens the gallery picker.
		pick(1);
		Intent photos = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, photos.getAction());
		shadowOf(info).receiveResult(photos, Activity.RESULT_OK, new Intent().setData(picked));
		// The avatar url leaves the seed path once the new picture is uploaded and saved.
		waitFor(() -> !me().getAvator().contains("/seed/"));
		String avatar = me().getAvator();
		((EditText) info.findViewById(R.id.personal_info_et2)).setText("Evelyn");
		((RadioButton) ((RadioGroup) info.findViewById(R.id.personal_info_rg)).getChildAt(0)).setChecked(true);
		info.findViewById(R.id.common_view_top_tv_right).performClick();
		waitFor(info::isFinishing);
		result(info, more);
		more.findViewById(R.id.common_view_top_tv_left).performClick();
		result(more, main);
		assertEquals("Evelyn", text(main, R.id.personal_homepage_tv_name));
		assertEquals(R.drawable.btn_male, shadowOf(((TextView) main.findViewById(R.id.personal_homepage_tv_sex))
				.getCompoundDrawables()[0]).getCreatedFromResId());
		// Signing in again fetches the account from the server, proving the changes were stored
		// there.
		signIn("editor", "123456");
		assertEquals("Evelyn", me().getEn_name());
		assertEquals("男", me().getSex());
		assertEquals(avatar, me().getAvator());
	}

	private String submitPassword(ModifyPasswordActivity a, String old, String pw, String again) {
		((EditText) a.findViewById(R.id.modify_pwd_et_1)).setText(old);
		((EditText) a.findViewById(R.id.modify_pwd_et_2)).setText(pw);
		((EditText) a.findViewById(R.id.modify_pwd_et_3)).setText(again);
		a.findViewById(R.id.modify_pwd_btn_submit).performClick();
		return lastToast();
	}

	@Test
	public void changingThePasswordChecksItAndTheNextSignInNeedsTheNewOne() {
		MainActivity main = openMain("changer", 6, 211, 21);
		MoreActivity more = more(main);
		more.findViewById(R.id.more_view_3).performClick();
		ModifyPasswordActivity pwd = next(more, ModifyPasswordActivity.class);
		// Five characters fail the length check.
		assertEquals(app.getString(R.string.password_length), submitPassword(pwd, "123456", "12345", "12345"));
		// A new password equal to the old one is refused.
		assertEquals(app.getString(R.string.password_repeat), submitPassword(pwd, "123456", "123456", "123456"));
		// A mismatched confirmation is refused.
		assertEquals(app.getString(R.string.password_no_equal), submitPassword(pwd, "123456", "654321", "654320"));
		submitPassword(pwd, "123456", "654321", "654321");
		waitFor(pwd::isFinishing);
		assertEquals(app.getString(R.string.title_modify_success), lastToast());
		// The saved password is Base64 with flag 0 (DEFAULT); decoding gives the new password.
		assertEquals("654321", new String(android.util.Base64.decode(SP.getInstance(app).getString("password", null), 0)));
		typeLogin("changer", "123456");
		// The old password is now rejected with the server's error message.
		waitFor(() -> "用户名或密码错误".equals(lastToast()));
		signIn("changer", "654321");
		// Signing in with the new password succeeds for the same account.
		assertEquals(7, me().getUid());
	}

	@Test
	public void clearingTheCacheDeletesTheCachedFiles() throws Exception {
		MainActivity main = openMain("teacher", 6, 111, 11);
		// Creates one file in each cache directory that clearing should empty.
		File img = new File(SDcardUtils.getCachePath(app, "/cacheImg"), "a.jpg");
		File video = new File(SDcardUtils.getCachePath(app, "/cacheVideo"), "b.mp4");
		assertTrue(img.createNewFile() && video.createNewFile());
		MoreActivity more = more(main);
		more.findViewById(R.id.more_view_4).performClick();
		// button1 confirms the clear dialog.
		shown(NiftyDialogBuilder.class).findViewById(R.id.button1).performClick();
		waitFor(() -> app.getString(R.string.cache_clean_success).equals(lastToast()));
		assertFalse(img.exists());
		assertFalse(video.exists());
	}

	@Test
	public void checkingForAnUpdateDownloadsAndInstallsItOrSaysItIsTheLatest() throws Exception {
		MainActivity main = openMain("teacher", 6, 111, 11);
		MoreActivity more = more(main);
		more.findViewById(R.id.more_view_5).performClick();
		Dialog dialog = shown(NiftyDialogBuilder.class);
		// The update dialog shows the server's release notes.
		assertEquals("1. 修复已知问题\n2. 优化使用体验", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.button1).performClick();
		Intent download;
		// getNextStartedService pops intents, so the loop skips services started earlier.
		do { // the growth tab has started the video service before
			download = shadowOf(more).getNextStartedService();
		} while (!DownloadService.class.getName().equals(download.getComponent().getClassName()));
		// Runs the download service with flags 0 and start id 1.
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer is given the downloaded file, whose content matches what the server
		// serves.
		assertEquals("stand-in file", new String(java.nio.file.Files.readAllBytes(new File(install.getData().getPath()).toPath())));

		// Raising the installed versionCode to 2 makes the same check report the latest version.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		more.findViewById(R.id.more_view_5).performClick();
		waitFor(() -> app.getString(R.string.dialog_word_latest_version).equals(lastToast()));
	}

	@Test
	public void feedbackNeedsATextAndIsStored() throws Exception {
		MainActivity main = openMain("teacher", 6, 111, 11);
		MoreActivity more = more(main);
		more.findViewById(R.id.more_view_6).performClick();
		FeedbackActivity feedback = next(more, FeedbackActivity.class);
		feedback.findViewById(R.id.common_view_top_tv_right).performClick();
		// Empty feedback is refused before any request.
		assertEquals(app.getString(R.string.prompt_not_null), lastToast());
		((EditText) feedback.findViewById(R.id.feedback_et_content)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.common_view_top_tv_right).performClick();
		waitFor(feedback::isFinishing);
		assertEquals(app.getString(R.string.prompt_submit_success), lastToast());
		List<JSONObject> rows = stored("appfeedback");
		// The newest stored row is the one just submitted.
		JSONObject row = rows.get(rows.size() - 1);
		assertEquals("希望增加夜间模式", row.getString("content"));
		// The stored row carries the teacher's id and role, as strings.
		assertEquals("3", row.getString("teacher_id"));
		assertEquals("6", row.getString("role_id"));
	}

	@Test
	public void aboutUsShowsTheVersionAndOpensItsLinks() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		MoreActivity more = more(main);
		more.findViewById(R.id.more_view_7).performClick();
		AboutUsActivity about = next(more, AboutUsActivity.class);
		assertEquals("V 1.0", text(about, R.id.about_us_tv_version));
		int[] rows = { R.id.about_us_view_2, R.id.about_us_view_3, R.id.about_us_view_4 };
		String[] links = { "market://details?id=cn.galvetor.teacher", "http://microblog.example/u/1000000000",
				"http://www.school-app.example" };
		// Each row opens its own link, compared in order.
		for (int i = 0; i < rows.length; i++) {
			about.findViewById(rows[i]).performClick();
			assertEquals(links[i], shadowOf(about).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void logOutClearsTheAccountAndTheNextStartAsksToSignIn() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		MoreActivity more = more(main);
		more.findViewById(R.id.more_view_8).performClick();
		shown(NiftyDialogBuilder.class).findViewById(R.id.button1).performClick();
		assertNull(me());
		// Logout also removes the saved password from preferences.
		assertNull(SP.getInstance(app).getString("password", null));
		// Push is stopped and its tags cleared.
		assertTrue(JPushInterface.isPushStopped(app));
		assertTrue(JPushInterface.getTags().isEmpty());
		assertTrue(main.isFinishing() && more.isFinishing());
		// Set before the splash starts; with no account, 1.6 s of looper time later it opens
		// LoginActivity.
		SP.getInstance(app).commit("shown_guide", 1);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		next(splash, LoginActivity.class);
	}
}
