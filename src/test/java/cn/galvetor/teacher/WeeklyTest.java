/*
 * Exercises the teacher's weekly reports end to end under Robolectric against the test server.
 * This covers the weekly tab's grid and a report's content, attendance and family tabs. It also
 * covers feedback posted as photo, voice, text, video or gallery picture, and the messages tab's
 * list of feedback naming the teacher. Most tests start from weeklyGrid or feedbackAtMe, open a
 * LearningWeeklyDetailActivity, then use rows to lay out a list and answer to hand back a result.
 * Two tests change entries returned by stored and restore them in a finally block. CameraVideos
 * supplies the media-store row for the recorded video.
 */
package cn.galvetor.teacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.galvetor.teacher.bean.Learninglist;
import cn.galvetor.teacher.ui.activity.LearningWeeklyDetailActivity;
import cn.galvetor.teacher.ui.activity.MainActivity;
import cn.galvetor.teacher.ui.activity.MehomeworkActivity;
import cn.galvetor.teacher.ui.activity.RecordingActivity;
import cn.galvetor.teacher.ui.activity.SendCommentActivity;
import cn.galvetor.teacher.ui.fragment.FamilyActivitiesFragment;
import cn.galvetor.teacher.utils.NetUtils;

/** The weekly reports grid, a report's three tabs, the teacher's feedback, and feedback that names her. */
public class WeeklyTest extends AppTest {

	/** Signs in as the class teacher and shows the weekly tab's grid once it has cells. */
	private AbsListView weeklyGrid() {
		// The class id 111 given here is the same one the grid test sends as class_id.
		MainActivity main = openMain("teacher", 6, 111, 11);
		((RadioButton) main.findViewById(R.id.main_rb_bottom2)).setChecked(true);
		// The grid is looked up anew inside the check because the weekly fragment's layout may not
		// exist yet right after the tab changes.
		waitFor(() -> main.findViewById(R.id.learning_weekly_fl) != null
				&& rows(main.findViewById(R.id.learning_weekly_fl), R.id.homework_lv).getCount() > 0);
		return rows(main.findViewById(R.id.learning_weekly_fl), R.id.homework_lv);
	}

	/** The list or grid under root, laid out so that its rows exist. */
	private static AbsListView rows(View root, int id) {
		AbsListView list = (AbsListView) root.findViewById(id);
		if (list != null) {
			// Exact 480 × 3000 specs followed by a layout pass make the list create child views
			// for its rows; without them getChildAt returns null.
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 3000);
		}
		return list;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Checks only the view's own visibility, unlike isShown, which also requires every ancestor to
	 * be visible.
	 */
	private static boolean shown(View root, int id) {
		return root.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps a cell of the grid and opens the report it starts. */
	private LearningWeeklyDetailActivity openReport(int position) {
		AbsListView grid = weeklyGrid();
		// The child at the position is passed as the clicked view, so the position must be among
		// the laid-out cells.
		grid.performItemClick(grid.getChildAt(position), position, position);
		return next((Activity) grid.getContext(), LearningWeeklyDetailActivity.class);
	}

	@Test
	public void theGridShowsTheClassWeeksWithDatesAndCommentCounts() {
		AbsListView grid = weeklyGrid();
		Map<String, String> p = new HashMap<>();
		p.put("class_id", "111");
		// The same weekly list the grid shows is fetched directly; the second element of
		// postRequest's result is parsed as the JSON body.
		JSONArray weeks = JSON.parseObject(NetUtils.postRequest(app, R.string.url_weeklylist, p)[1]).getJSONArray("data");
		assertEquals(2, grid.getCount());
		for (int i = 0; i < 2; i++) {
			View cell = grid.getChildAt(i);
			// Tags count down from 24: cell 0 shows "24" and cell 1 shows "23".
			assertEquals(String.valueOf(24 - i), text(cell, R.id.learning_weekly_item_tv_tag));
			// created_at is in seconds, hence × 1000; "%tm/%<td" prints the two-digit month and
			// day of the same date, for example "03/07".
			assertEquals(String.format("%tm/%<td", new Date(weeks.getJSONObject(i).getLongValue("created_at") * 1000)),
					text(cell, R.id.learning_weekly_item_tv_date));
			assertEquals(weeks.getJSONObject(i).getString("num"), text(cell, R.id.learning_weekly_item_tv_comment));
		}
	}

	@Test
	public void theAttendanceTabOpensWhenTheNetworkIsGone() {
		LearningWeeklyDetailActivity detail = openReport(1);
		View d = detail.getWindow().getDecorView();
		waitFor(() -> text(d, R.id.learning_content_tv_name).length() > 0);
		// Clearing the active network info makes the device look offline before the tab switch.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		((RadioButton) d.findViewById(R.id.learing_weekly_detail_rb2)).setChecked(true);
		finishTasks();
		// isShown here requires the list and all its ancestors to be visible.
		assertTrue(d.findViewById(R.id.attendance_view_lv).isShown());
	}

	@Test
	public void aReportShowsItsContentAttendanceAndFamilyActivity() {
		LearningWeeklyDetailActivity detail = openReport(1);
		View d = detail.getWindow().getDecorView();
		waitFor(() -> text(d, R.id.learning_content_tv_name).length() > 0);
		assertEquals("Amy", text(d, R.id.learning_content_tv_name));
		assertEquals("23", text(d, R.id.learning_content_tv_weekl));
		ViewGroup kids = (ViewGroup) d.findViewById(R.id.learning_content_gl_layout);
		assertEquals(3, kids.getChildCount());
		// Mia (the third) has not read the report.
		assertEquals(50, ((ImageView) kids.getChildAt(2).findViewById(R.id.student_item_iv_img_le)).getImageAlpha());
		assertNotEquals(50, ((ImageView) kids.getChildAt(0).findViewById(R.id.student_item_iv_img_le)).getImageAlpha());
		// The report body reaches the web view through loadDataWithBaseURL, and its data must
		// contain the expected text.
		assertTrue(shadowOf((WebView) d.findViewById(R.id.learning_content_webview)).getLastLoadDataWithBaseURL().data
				.contains("认识颜色和形状"));

		((RadioButton) d.findViewById(R.id.learing_weekly_detail_rb2)).setChecked(true);
		waitFor(() -> d.findViewById(R.id.attendance_view_lv) != null && rows(d, R.id.attendance_view_lv).getCount() == 3);
		View leo = rows(d, R.id.attendance_view_lv).getChildAt(1);
		assertEquals("Leo", text(leo, R.id.attendance_tv_name));
		// Backgrounds are identified by the drawable resource they were created from: Leo has
		// checkin in the first column and absenteeism in the second.
		assertEquals(R.drawable.checkin, shadowOf(leo.findViewById(R.id.attendance_tv_one).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.absenteeism, shadowOf(leo.findViewById(R.id.attendance_tv_two).getBackground()).getCreatedFromResId());

		((RadioButton) d.findViewById(R.id.learing_weekly_detail_rb3)).setChecked(true);
		// the homework and the feedback arrive by separate requests, in either order
		waitFor(() -> d.findViewById(R.id.family_activities_lv_fb) != null && rows(d, R.id.family_activities_lv_fb).getCount() >= 2
				&& text(d, R.id.family_activities_tv_content).length() > 0);
		assertEquals("和孩子一起找找家里的圆形物品。", text(d, R.id.family_activities_tv_content));
		assertTrue(shown(d, R.id.family_record_item_iv_img1));
		AbsListView feedback = rows(d, R.id.family_activities_lv_fb);
		View last = feedback.getChildAt(feedback.getCount() - 1);
		assertEquals("Lily妈妈", text(last, R.id.family_activities_name));
		assertEquals("我们找到了五个圆形的东西！", text(last, R.id.weeklyfeed_activities_tv_content));
		assertTrue(shown(feedback.getChildAt(feedback.getCount() - 2), R.id.weeklyfeed_detail_iv_feedback_img));
		// Tapping load-more when nothing further exists changes the footer text to the no-more
		// message.
		d.findViewById(R.id.click_to_more_bg).performClick();
		waitFor(() -> text(d, R.id.click_to_more).equals("没有更多了..."));
	}

	/** Waits until the newest feedback row passes the check. */
	private static void newestFeedback(View d, Predicate<View> check) {
		// Row 0 is the newest feedback; the list is laid out again on every check so new rows
		// appear as children.
		waitFor(() -> rows(d, R.id.family_activities_lv_fb).getChildCount() > 0
				&& check.test(rows(d, R.id.family_activities_lv_fb).getChildAt(0)));
	}

	/** What the screen that the detail started for a result hands back (camera, recorder, comment screen). */
	private static IntentForResult answer(LearningWeeklyDetailActivity detail, Intent result) {
		// Consumes the next started-for-result entry, so successive calls answer successive
		// launches in order; the returned entry lets callers check what was started.
		IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
		shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, result);
		return started;
	}

	/** Posts a photo from the report's bottom bar camera and waits until it tops the feedback list. */
	private static void postPhoto(LearningWeeklyDetailActivity detail) throws Exception {
		detail.findViewById(R.id.learing_weekly_detail_tv_camera).performClick();
		// Peeked rather than taken, so answer consumes this same entry.
		IntentForResult camera = shadowOf(detail).peekNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The JPEG is written to the file named by EXTRA_OUTPUT; the answer below carries no
		// intent, so the picture exists only in that file.
		try (FileOutputStream f = new FileOutputStream(photo.getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		answer(detail, null);
		newestFeedback(detail.getWindow().getDecorView(), r -> shown(r, R.id.weeklyfeed_detail_iv_feedback_img));
	}

	/** Posts a text through the feedback dialog and the comment screen's family mode, as a reply shows. */
	private static void postText(LearningWeeklyDetailActivity detail, String content) {
		View d = detail.getWindow().getDecorView();
		// The feedback button opens a dialog whose image-text item starts the comment screen for a
		// result. That intent is peeked, the comment screen is built from it, and answer then
		// consumes it.
		d.findViewById(R.id.fragment_family_feedback).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_text).performClick();
		SendCommentActivity send = Robolectric.buildActivity(SendCommentActivity.class,
				shadowOf(detail).peekNextStartedActivityForResult().intent).setup().get();
		((EditText) send.findViewById(R.id.send_comment_et_content)).setText(content);
		send.findViewById(R.id.common_view_top_tv_right).performClick();
		// The comment screen's result intent, set when its submit button is clicked, is handed
		// back as a RESULT_OK answer.
		answer(detail, shadowOf(send).getResultIntent());
		newestFeedback(d, r -> text(r, R.id.weeklyfeed_activities_tv_content).equals(content));
	}

	@Test
	public void theTeacherPostsPhotoVoiceTextAndVideoFeedback() throws Exception {
		// The device reports a camera before the report opens, as the photo and video steps below
		// use it.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		LearningWeeklyDetailActivity detail = openReport(0);
		View d = familyTab(detail);
		assertTrue(shown(d, R.id.family_record_item_ll_voice));

		// A photo from the bottom bar's camera, before the feedback dialog was ever opened.
		postPhoto(detail);

		// A voice clip from the bottom bar's recorder.
		d.findViewById(R.id.learing_weekly_detail_tv_voice).performClick();
		File amr = new File(app.getCacheDir(), "feedback.amr");
		// Only the six-byte AMR header is written; the clip holds no audio frames.
		Files.write(amr.toPath(), "#!AMR\n".getBytes());
		// The recorder's answer carries the file path and a length of 3, which the new row shows
		// as 3".
		assertEquals(RecordingActivity.class.getName(), answer(detail, new Intent()
				.putExtra("INTENT_EXTRA_KEY_VOICE_PATH", amr.getPath()).putExtra("INTENT_EXTRA_KEY_VOICE_TIME", 3))
				.intent.getComponent().getClassName());
		newestFeedback(d, r -> shown(r, R.id.weeklyfeed_detail_ll_voice) && text(r, R.id.weeklyfeed_detail_tv_voicetime).equals("3\""));

		postText(detail, "谢谢家长的配合");

		// A video from the bottom bar's camera.
		File mp4 = new File(app.getCacheDir(), "feedback.mp4");
		// 64 zero bytes; the retriever's size, duration and frame come from the shadow
		// registrations below, keyed by this path.
		Files.write(mp4.toPath(), new byte[64]);
		ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40");
		ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "30");
		ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
		// The frame sits at 2,000,000 µs, i.e. 2 s into the 4000 ms duration.
		ShadowMediaMetadataRetriever.addFrame(mp4.getPath(), 2000000, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		// Set before the provider is built and the video answered, since query returns whatever
		// path holds.
		CameraVideos.path = mp4.getPath();
		// Registers the provider under the authority weekly.camera, which the content URI in the
		// answer names.
		Robolectric.buildContentProvider(CameraVideos.class).create("weekly.camera");
		d.findViewById(R.id.learing_weekly_detail_tv_video).performClick();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, answer(detail, new Intent().setData(Uri.parse("content://weekly.camera/1")))
				.intent.getAction());
		newestFeedback(d, r -> shown(r, R.id.weeklyfeed_detail_iv_feedback_videoTag));

		// Each file went to the stand-in's store before the feedback named it.
		Map<String, String> p = new HashMap<>();
		p.put("weekly_id", "2");
		// The list for weekly_id 2 comes back newest first: the video at 0, the text at 1, the
		// voice clip at 2 and the photo at 3, each file on the server's video, image or audio
		// path.
		JSONArray posted = JSON.parseObject(NetUtils.postRequest(app, R.string.url_homework, p)[1]).getJSONArray("data");
		assertTrue(posted.getJSONObject(0).getString("video_res").startsWith(server.baseUrl() + "video/"));
		assertTrue(posted.getJSONObject(0).getString("video_thumb").startsWith(server.baseUrl() + "image/"));
		assertTrue(posted.getJSONObject(2).getString("voice_res").startsWith(server.baseUrl() + "audio/"));
		assertTrue(posted.getJSONObject(3).getString("img_res").startsWith(server.baseUrl() + "image/"));
	}

	/** The report's family tab, once its homework shows. */
	private static View familyTab(LearningWeeklyDetailActivity detail) {
		View d = detail.getWindow().getDecorView();
		((RadioButton) d.findViewById(R.id.learing_weekly_detail_rb3)).setChecked(true);
		waitFor(() -> d.findViewById(R.id.family_activities_tv_content) != null
				&& text(d, R.id.family_activities_tv_content).length() > 0);
		return d;
	}

	/** Picks a document from the gallery through the feedback dialog's picture item. */
	private static void pickPicture(LearningWeeklyDetailActivity detail, Uri document) {
		detail.findViewById(R.id.fragment_family_feedback).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_family_img).performClick();
		// In the list dialog, item 1 starts the document picker, as the ACTION_OPEN_DOCUMENT check
		// confirms.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.view_listdialog_ll_bottomBtns)).performItemClick(1);
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, answer(detail, new Intent().setData(document)).intent.getAction());
	}

	/** A gallery row, with the extra values set after its insert. */
	private Uri galleryPicture(ContentValues extra) {
		ContentValues row = new ContentValues();
		row.put(MediaStore.MediaColumns.DISPLAY_NAME, "big.jpg");
		row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
		// The extra values go in by a separate update after this insert, so they replace what the
		// insert stored for those columns, such as the DATA path.
		Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		if (extra != null) {
			app.getContentResolver().update(picked, extra, null, null);
		}
		return picked;
	}

	/** The media provider's document for a gallery row. */
	private static Uri document(Uri picked) {
		// For row id 7 the document id is "image:7" under the media documents authority.
		return DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:" + ContentUris.parseId(picked));
	}

	@Test
	public void aGalleryPictureIsPostedAndLeftAsItWasWhileDocumentsWithoutAPathPostNothing() throws Exception {
		LearningWeeklyDetailActivity detail = openReport(0);
		familyTab(detail);
		List<JSONObject> feedbacks = stored("feedbacks");
		int before = feedbacks.size();
		// A downloads document and a gallery row whose DATA is null give no file path; neither may
		// add a feedback, and the dialog must be closed afterwards.
		pickPicture(detail, DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "42"));
		ContentValues noPath = new ContentValues();
		noPath.putNull(MediaStore.MediaColumns.DATA);
		pickPicture(detail, document(galleryPicture(noPath)));
		finishTasks();
		assertEquals(before, feedbacks.size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Uri picked = galleryPicture(null);
		// The insert assigned a DATA path; a real 1200 × 900 JPEG is written there so the picked
		// document has a file behind it.
		Cursor c = app.getContentResolver().query(picked, null, null, null, null);
		assertTrue(c.moveToFirst());
		File photo = new File(c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA)));
		c.close();
		photo.getParentFile().mkdirs();
		try (FileOutputStream f = new FileOutputStream(photo)) {
			Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		// The bytes are kept to show that posting leaves the picked file unchanged.
		byte[] original = Files.readAllBytes(photo.toPath());
		pickPicture(detail, document(picked));
		// Exactly one feedback is added, and its img_res names an image resource.
		waitFor(() -> feedbacks.size() == before + 1);
		assertTrue(feedbacks.get(before).getString("img_res").contains("image/"));
		assertArrayEquals(original, Files.readAllBytes(photo.toPath()));
	}

	@Test
	public void eachHomeworkPictureOpensTheViewerOnItselfAmongAll() throws Exception {
		JSONObject week = stored("weeklies").get(0);
		String one = week.getString("homework_img_url");
		// A second URL is appended, comma-separated, by replacing p1 with p2 in the first;
		// ".../p1.png" becomes ".../p1.png,.../p2.png".
		week.put("homework_img_url", one + "," + one.replace("p1", "p2"));
		try {
			LearningWeeklyDetailActivity detail = openReport(1);
			View d = familyTab(detail);
			// Tapping the second picture must open the viewer with both URLs and index 1.
			d.findViewById(R.id.family_record_item_iv_img2).performClick();
			Intent viewer = shadowOf(detail).getNextStartedActivity();
			List<String> urls = viewer.getStringArrayListExtra("urls");
			assertEquals(2, urls.size());
			assertTrue(urls.get(1), urls.get(1).endsWith("p2.png"));
			assertEquals(1, viewer.getIntExtra("index", 0));
		} finally {
			// Restored in finally, so later tests see the week's single picture.
			week.put("homework_img_url", one);
		}
	}

	@Test
	public void aTextHandedToTheFamilyTabIsPosted() throws Exception {
		LearningWeeklyDetailActivity detail = openReport(0);
		View d = familyTab(detail);
		// The family tab's fragment is found among the activity's fragments by its type.
		FamilyActivitiesFragment family = (FamilyActivitiesFragment) detail.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof FamilyActivitiesFragment).findFirst().get();
		family.setContent(1, "明天带一片树叶来", 2);
		newestFeedback(d, r -> text(r, R.id.weeklyfeed_activities_tv_content).equals("明天带一片树叶来"));
	}

	@Test
	public void theRecorderIsReleasedWhenItsScreenIsDestroyedWithoutFinishing() {
		ActivityController<RecordingActivity> recording = start(RecordingActivity.class, new Intent());
		View d = recording.get().getWindow().getDecorView();
		d.findViewById(R.id.recording_btn_switch).performClick();
		assertTrue(shown(d, R.id.recording_iv_top));
		// Destroyed without finish() ever being called on the recording screen.
		recording.pause().stop().destroy();
		// releasing the recorder hides its mark
		assertFalse(shown(d, R.id.recording_iv_top));
	}

	/** The messages tab's "feedback @me" list, loaded. */
	private ListView feedbackAtMe() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		main.findViewById(R.id.main_rb_bottom5).performClick();
		// Row 1 of the messages list is the entry that opens the feedback @me screen, so the wait
		// requires more than one row.
		waitFor(() -> main.findViewById(R.id.common_view_lv) != null && rows(main.getWindow().getDecorView(), R.id.common_view_lv).getChildCount() > 1);
		AbsListView contacts = rows(main.getWindow().getDecorView(), R.id.common_view_lv);
		contacts.performItemClick(contacts.getChildAt(1), 1, 1);
		View m = next(main, MehomeworkActivity.class).getWindow().getDecorView();
		// For a ListView with headers, the adapter's count includes the header rows.
		waitFor(() -> ((ListView) m.findViewById(R.id.homework_lv)).getAdapter() != null
				&& ((ListView) m.findViewById(R.id.homework_lv)).getAdapter().getCount() >= 3);
		return (ListView) rows(m, R.id.homework_lv);
	}

	/** Taps the newest row of the "feedback @me" list and opens its report. */
	private static LearningWeeklyDetailActivity openFromFeedbackAtMe(ListView list) {
		// Header rows come first, so position h is the newest feedback row.
		int h = list.getHeaderViewsCount();
		Activity atMe = (Activity) list.getContext();
		list.performItemClick(list.getChildAt(h), h, h);
		// The report may start only after the click returns, so the start is awaited before next
		// takes it.
		waitFor(() -> shadowOf(atMe).peekNextStartedActivity() != null);
		return next(atMe, LearningWeeklyDetailActivity.class);
	}

	@Test
	public void feedbackNamingTheTeacherIsListedAndOpensItsReport() {
		ListView list = feedbackAtMe();
		int h = list.getHeaderViewsCount();
		// Newest first: Mia's mother's voice clip on week 24, then Leo's mother's picture and Lily's mother's text on week 23.
		assertEquals("Mia妈妈", text(list.getChildAt(h), R.id.comment_track_record_tv_name));
		assertTrue(shown(list.getChildAt(h), R.id.feedback_view_voice));
		assertTrue(shown(list.getChildAt(h + 1), R.id.weeklyfeed_weekly_detail_view_feedback_img));
		assertEquals("我们找到了五个圆形的东西！", text(list.getChildAt(h + 2), R.id.comment_track_record_tv_content));

		View d = openFromFeedbackAtMe(list).getWindow().getDecorView();
		// Opened from this list, the report starts on its family tab.
		assertTrue(((RadioButton) d.findViewById(R.id.learing_weekly_detail_rb3)).isChecked());
		waitFor(() -> d.findViewById(R.id.family_activities_tv_content) != null
				&& text(d, R.id.family_activities_tv_content).equals("请和孩子一起唱儿歌并录音。"));
	}

	@Test
	public void aReplyFromAReportOpenedThroughFeedbackAtMeIsPostedForThatWeek() throws Exception {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		LearningWeeklyDetailActivity detail = openFromFeedbackAtMe(feedbackAtMe());
		View d = detail.getWindow().getDecorView();
		waitFor(() -> d.findViewById(R.id.family_activities_tv_content) != null
				&& text(d, R.id.family_activities_tv_content).length() > 0);
		postText(detail, "收到，唱得真好");
		postPhoto(detail);
		Map<String, String> p = new HashMap<>();
		p.put("weekly_id", "2");
		// For weekly_id 2, newest first: the photo posted last is at 0 and the text reply at 1.
		JSONArray posted = JSON.parseObject(NetUtils.postRequest(app, R.string.url_homework, p)[1]).getJSONArray("data");
		assertTrue(posted.getJSONObject(0).getString("img_res").startsWith(server.baseUrl() + "image/"));
		assertEquals("收到，唱得真好", posted.getJSONObject(1).getString("content"));
	}

	@Test
	public void theGridShowsEveryWeekOfTheClassAndTheOldestOpens() throws Exception {
		List<JSONObject> weeks = stored("weeklies");
		List<JSONObject> added = new ArrayList<>();
		// Adds 23 weeks for class 111, with ids 101 to 123 and week numbers 1 to 23; created_at
		// steps by 604800 s, one week, so week 1 is at 1700604800.
		for (int i = 1; i <= 23; i++) {
			JSONObject w = new JSONObject();
			w.put("weekly_id", 100 + i);
			w.put("class_id", 111);
			w.put("created_by", 3);
			w.put("week", i);
			w.put("created_at", 1700000000L + i * 604800L);
			w.put("homework_content", "第" + i + "周的亲子作业");
			w.put("receiving", new JSONObject());
			w.put("apprs", new JSONArray());
			added.add(w);
		}
		weeks.addAll(added);
		try {
			AbsListView grid = weeklyGrid();
			// The 2 stored weeks plus the 23 added make 25 cells.
			waitFor(() -> grid.getCount() == 25);
			// Position 24 is the last cell; it is clicked with a null view because it may lie
			// outside the laid-out cells.
			grid.performItemClick(null, 24, 24);
			LearningWeeklyDetailActivity oldest = next((Activity) grid.getContext(), LearningWeeklyDetailActivity.class);
			// The last cell is the oldest week, id 101, and its report then shows week 1.
			assertEquals(101, ((Learninglist) oldest.getIntent().getSerializableExtra("INTENT_EXTRA_KEY_DATA")).getWeekly_id());
			View d = oldest.getWindow().getDecorView();
			waitFor(() -> "1".equals(text(d, R.id.learning_content_tv_weekl)));
		} finally {
			finishTasks();
			// Removed in finally, after pending tasks have run, so other tests see the two
			// original weeks.
			weeks.removeAll(added);
		}
	}

	/** The camera app's video, as the media store describes it. */
	public static class CameraVideos extends ContentProvider {
		/**
		 * Static so a test can set it before the provider is built; query reads it on every call.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query, whatever its URI or arguments, returns one row with the path and a 4000
			// ms duration, matching the retriever's registered duration.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION });
			c.addRow(new Object[] { path, 4000 });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// No MIME type, insert, delete or update is supported; each returns null or 0.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
