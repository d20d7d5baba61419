/*
 * Drives the teacher app's publishing flow end to end under Robolectric. Each test signs in, walks
 * from the main screen through the class and student lists to the composer, and feeds it pictures,
 * a video, a voice clip or library items by tapping dialog choices and handing back activity
 * results. It then sends the record and reads it back from a freshly started main screen's feed. A
 * content provider registered under the "media" authority answers the app's media-store queries
 * from a static row list, which each test fills and the @Before method empties. choose must follow
 * a tap that opened a list dialog, and asked consumes started-for-result intents in the order they
 * were started.
 */
package cn.galvetor.teacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.way.ui.emoji.EmojiKeyboard;

import cn.galvetor.teacher.bean.MaterialBean;
import cn.galvetor.teacher.bean.TrackRecord;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.ui.activity.ClassListActivity;
import cn.galvetor.teacher.ui.activity.LocalPictureListActivity;
import cn.galvetor.teacher.ui.activity.MainActivity;
import cn.galvetor.teacher.ui.activity.MaterialActivity;
import cn.galvetor.teacher.ui.activity.MaterialclassActivity;
import cn.galvetor.teacher.ui.activity.PicturesActivity;
import cn.galvetor.teacher.ui.activity.RecordingActivity;
import cn.galvetor.teacher.ui.activity.SendMaterialActivity;
import cn.galvetor.teacher.ui.activity.SendTrackRecordActivity;
import cn.galvetor.teacher.ui.activity.StudentListActivity;

/** Publishing a growth record with tags, pictures, video and voice; the media library; recording; local pictures. */
public class PublishTest extends AppTest {

	/** The device's media store: the pictures (path, date) and videos (path, duration) a test puts there. */
	public static class Media extends ContentProvider {
		/**
		 * Each row is {path, date_modified, duration}, in the cursor's column order. A null
		 * duration marks a picture and any other value a video. The list is static so tests and
		 * the provider instance share it.
		 */
		static final List<Object[]> rows = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The column order must match the row arrays, because addRow copies the values by
			// position.
			MatrixCursor c = new MatrixCursor(new String[] { "_data", "date_modified", "duration" });
			for (Object[] row : rows) {
				if (uri.getPath().contains(row[2] == null ? "/images/" : "/video/")) {
					c.addRow(row);
				}
			}
			return c;
		}

		/** The scan startActivity asks for when a camera gets a file:// output: the file's own uri. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Answers any method with a bundle whose EXTRA_STREAM is the file uri of the path
			// passed as arg.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * The remaining operations do nothing: insert returns null, delete and update return 0,
		 * and getType returns null.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void device() {
		// The list is static, so without this, rows from one test would leak into the next test's
		// queries.
		Media.rows.clear();
		Robolectric.setupContentProvider(Media.class, "media");
		// Code that checks the external storage state sees it as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void publishTextEmojiTagsAndPicturesShowsAtTheTopOfTheFeed() throws Exception {
		SendTrackRecordActivity send = composer(openMain("teacher", 6, 111, 11));
		EditText text = (EditText) send.findViewById(R.id.send_babynews_et_content);
		text.setText("Painting day");
		// Moves the cursor to the end so the emoji from the keyboard is appended after the text,
		// giving the content that feedTop waits for.
		text.setSelection(text.length());
		send.findViewById(R.id.send_babynews_btn_phiz).performClick();
		// Runs 200 ms of posted main-looper work so the emoji keyboard exists before its first
		// grid is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// The keyboard's first child is an AdapterView. Clicking its item 0 inserts the first
		// emoji at the cursor.
		shadowOf((AdapterView<?>) ((EmojiKeyboard) send.findViewById(R.id.face_ll)).getChildAt(0)).performItemClick(0);
		LinearLayout tags = (LinearLayout) send.findViewById(R.id.send_babynews_ll_tag);
		// Selects tags 0 and 2. The record later stores them joined by a comma, in tag order.
		tags.getChildAt(0).performClick();
		tags.getChildAt(2).performClick();

		send.findViewById(R.id.send_babynews_btn_camera).performClick();
		// Item 1 of the picture dialog starts LocalPictureListActivity, as the assertion below
		// checks.
		choose(1);
		Intent pick = asked(send);
		assertEquals(LocalPictureListActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(send).receiveResult(pick, Activity.RESULT_OK, pictures(png("a", 40, 30), png("b", 40, 30)));
		// Set before the second tap so that the dialog's item 0 starts a capture intent carrying
		// EXTRA_OUTPUT.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		send.findViewById(R.id.send_babynews_btn_camera).performClick();
		choose(0);
		Intent camera = asked(send);
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Nothing runs the capture, so the test writes a 30x40 PNG to the output path itself. The
		// null result data then leaves the composer to read the file at the uri it supplied.
		write(new File(shot.getPath()), Files.readAllBytes(png("shot", 30, 40).toPath()));
		shadowOf(send).receiveResult(camera, Activity.RESULT_OK, null);
		sendAndWait(send);

		TrackRecord record = feedTop("Painting day\uD83D\uDE00");
		assertEquals("美术,户外", record.getTags());
		// Three students: the ones selected in the composer helper before the composer opened.
		assertEquals(3, record.getStudents().size());
		String[] images = record.getImg_res().split(",");
		assertEquals(3, images.length);
		// Index 2 is the camera shot, taken after the two gallery pictures. It was uploaded, so
		// its url is on the test server's image path.
		assertTrue(images[2].startsWith(server.baseUrl() + "image/"));
	}

	@Test
	public void publishAVideoFromTheGallery() throws Exception {
		// A short file whose bytes are compared after the upload. The app reads its properties
		// from the retriever metadata registered below, not from these bytes.
		File video = write(new File(app.getExternalFilesDir(null), "clip.mp4"), "\0\0\0\030ftypisom".getBytes());
		// Metadata is keyed by file path, so it only applies when the app opens this exact path.
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
		// Registers a 320x240 frame at 2,500,000 µs, which is 2.5 s, half of the 5000 ms duration.
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 2500000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		// A null date and a non-null duration make this a video row, so it is returned for the
		// /video/ uri below.
		Media.rows.add(new Object[] { video.getPath(), null, 5000 });

		SendTrackRecordActivity send = composer(openMain("teacher", 6, 111, 11));
		((EditText) send.findViewById(R.id.send_babynews_et_content)).setText("Our little film");
		send.findViewById(R.id.send_babynews_btn_video).performClick();
		choose(1);
		// The id 7 is never matched; Media returns the clip row for any video uri.
		shadowOf(send).receiveResult(asked(send), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
		// The video preview becomes visible once the picked uri resolves to the clip.
		assertEquals(View.VISIBLE, send.findViewById(R.id.send_track_record_view_video).getVisibility());
		sendAndWait(send);

		TrackRecord record = feedTop("Our little film");
		// 5000 ms from the metadata is stored as 5, in seconds.
		assertEquals(5, record.getVideo_duration());
		assertTrue(record.getVideo_thumb().startsWith(server.baseUrl() + "image/"));
		// The uploaded video, downloaded from its url, must equal the local file byte for byte.
		assertArrayEquals(Files.readAllBytes(video.toPath()), new URL(record.getVideo_res()).openStream().readAllBytes());
	}

	@Test
	public void recordAVoiceClipPlayItBackAndPublishIt() throws Exception {
		SendTrackRecordActivity send = composer(openMain("teacher", 6, 111, 11));
		send.findViewById(R.id.send_babynews_btn_voice).performClick();
		Intent asked = asked(send);
		// Starts the recorder with the intent the composer asked for, so answer can return its
		// result later.
		RecordingActivity recording = start(RecordingActivity.class, asked).get();
		recording.findViewById(R.id.recording_btn_switch).performClick();
		// Three seconds after recording starts, the label reads 297'', counting down: 300 − 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("297''", ((TextView) recording.findViewById(R.id.recording_tv_time)).getText().toString());
		recording.findViewById(R.id.recording_btn_switch).performClick();
		// The second tap stops recording and finishes the screen with a result.
		assertTrue(recording.isFinishing());
		// The stand-in recorder writes nothing: put a few bytes of AMR where the clip was recorded.
		byte[] amr = "#!AMR\n voice".getBytes();
		// The result intent names the clip's path. The bytes written there are what the upload
		// must reproduce.
		write(new File(shadowOf(recording).getResultIntent().getStringExtra("INTENT_EXTRA_KEY_VOICE_PATH")), amr);
		answer(send, asked, recording);

		TextView time = (TextView) send.findViewById(R.id.send_track_record_tv_musictime);
		// The composer shows the clip length: 3 s of recording gives 3''.
		assertEquals("3''", time.getText().toString());
		// Every source the player opens reports 3000 ms, so playback has a duration to count down
		// from.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		send.findViewById(R.id.send_track_record_ll_voice).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		// After 1.1 s of playback the label counts down from 3'' to 2''.
		assertEquals("2''", time.getText().toString());

		((EditText) send.findViewById(R.id.send_babynews_et_content)).setText("Listen to us sing");
		sendAndWait(send);
		TrackRecord record = feedTop("Listen to us sing");
		// The record keeps the 3-second length in whole seconds.
		assertEquals(3, record.getVoice_duration());
		assertArrayEquals(amr, new URL(record.getVoice_res()).openStream().readAllBytes());
	}

	@Test
	public void theLibraryKeepsAVideoOutOfAComposerThatHoldsPictures() throws Exception {
		SendTrackRecordActivity send = composer(openMain("teacher", 6, 111, 11));
		send.findViewById(R.id.send_babynews_btn_camera).performClick();
		choose(1);
		shadowOf(send).receiveResult(asked(send), Activity.RESULT_OK, pictures(png("a", 40, 30)));
		send.findViewById(R.id.send_babynews_btn_material).performClick();
		MaterialclassActivity library = start(MaterialclassActivity.class, asked(send)).get();
		// Waits for the category list to load before tapping a category.
		waitFor(() -> ((ListView) library.findViewById(R.id.material_listview)).getAdapter() != null);
		library.findViewById(R.id.material_class_1).performClick();
		MaterialActivity media = start(MaterialActivity.class, asked(library)).get();
		GridView grid = (GridView) media.findViewById(R.id.material_gv);
		// Waits until both items of the first category are laid out, so getChildAt(0) exists.
		waitFor(() -> grid.getChildCount() == 2);
		// the first item is the school's video
		grid.getChildAt(0).findViewById(R.id.material_item_iv_status).performClick();
		media.findViewById(R.id.common_view_top_tv_right).performClick();
		// The screen stays open and shows the prompt, because the composer already holds a
		// picture.
		assertFalse(media.isFinishing());
		assertEquals(app.getString(R.string.prompt_select_material), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickAPictureFromTheSchoolLibraryIntoTheComposer() throws Exception {
		SendTrackRecordActivity send = composer(openMain("teacher", 6, 111, 11));
		send.findViewById(R.id.send_babynews_btn_material).performClick();
		Intent asked = asked(send);
		MaterialclassActivity library = start(MaterialclassActivity.class, asked).get();
		ListView categories = (ListView) library.findViewById(R.id.material_listview);
		waitFor(() -> categories.getAdapter() != null);
		// The first category's name comes from the server's stored data.
		assertEquals("动物", ((TextView) categories.getAdapter().getView(0, null, categories).findViewById(R.id.material_classname)).getText());
		library.findViewById(R.id.material_class_1).performClick();
		Intent listAsked = asked(library);
		MaterialActivity media = start(MaterialActivity.class, listAsked).get();
		GridView grid = (GridView) media.findViewById(R.id.material_gv);
		waitFor(() -> grid.getChildCount() == 2);
		// Item 1 of the first category is a picture, the seed image asserted below.
		grid.getChildAt(1).findViewById(R.id.material_item_iv_status).performClick();
		media.findViewById(R.id.common_view_top_tv_right).performClick();
		// Results travel back inner screen first: media to library, then library to composer.
		answer(library, listAsked, media);
		answer(send, asked, library);

		((EditText) send.findViewById(R.id.send_babynews_et_content)).setText("From the library");
		sendAndWait(send);
		// The library picture is referenced by its server url, not uploaded again.
		assertEquals(server.baseUrl() + "image/seed/p1.png", feedTop("From the library").getImg_res());
	}

	@Test
	public void addAPictureToTheClassLibraryAndFindItThere() throws Exception {
		MainActivity main = openMain("teacher", 6, 111, 11);
		((RadioButton) main.findViewById(R.id.main_rb_bottom4)).setChecked(true);
		main.findViewById(R.id.common_view_top_tv_left).performClick();
		MaterialclassActivity library = next(main, MaterialclassActivity.class);
		// The second category leads through the class list to SendMaterialActivity.
		library.findViewById(R.id.material_class_2).performClick();
		ClassListActivity classes = next(library, ClassListActivity.class);
		ListView list = (ListView) classes.findViewById(R.id.common_view_lv);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(0);
		SendMaterialActivity send = next(classes, SendMaterialActivity.class);
		send.findViewById(R.id.send_material_btn_img_local).performClick();
		shadowOf(send).receiveResult(asked(send), Activity.RESULT_OK, pictures(png("c", 40, 30)));
		send.findViewById(R.id.common_view_top_tv_right).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.prompt_send_success), ShadowToast.getTextOfLatestToast());
		// After a successful send, the picture grid is hidden until new pictures arrive.
		assertEquals(View.GONE, send.findViewById(R.id.babynews_item_gl).getVisibility());
		send.findViewById(R.id.send_material_btn_img_local).performClick();
		shadowOf(send).receiveResult(asked(send), Activity.RESULT_OK, pictures(png("c2", 40, 30)));
		// Picking pictures again makes the grid visible, so the screen stays usable after a send.
		assertEquals(View.VISIBLE, send.findViewById(R.id.babynews_item_gl).getVisibility());

		SendTrackRecordActivity composer = composer(main);
		composer.findViewById(R.id.send_babynews_btn_material).performClick();
		MaterialclassActivity pickFrom = next(composer, MaterialclassActivity.class);
		pickFrom.findViewById(R.id.material_class_2).performClick();
		GridView grid = (GridView) next(pickFrom, MaterialActivity.class).findViewById(R.id.material_gv);
		// Reaches the same category from the composer's side and waits for its adapter.
		waitFor(() -> grid.getAdapter() != null);
		String url = ((MaterialBean) grid.getAdapter().getItem(0)).getUrl();
		// The first item's url is under the test server's image/2 path; the url is passed as the
		// failure message.
		assertTrue(url, url.startsWith(server.baseUrl() + "image/2"));
	}

	@Test
	public void pickLocalPicturesThenRotateOneAndLeaveTheOther() throws Exception {
		File a = png("d", 40, 30), b = png("e", 40, 30);
		// Both rows have a null duration, so they are listed as pictures from the /images/ query.
		Media.rows.add(new Object[] { a.getPath(), "1700000002", null });
		Media.rows.add(new Object[] { b.getPath(), "1700000001", null });
		SendTrackRecordActivity send = composer(openMain("teacher", 6, 111, 11));
		send.findViewById(R.id.send_babynews_btn_camera).performClick();
		choose(1);
		Intent asked = asked(send);
		LocalPictureListActivity pick = start(LocalPictureListActivity.class, asked).get();
		GridView grid = (GridView) pick.findViewById(R.id.material_gv);
		waitFor(() -> grid.getChildCount() == 2);
		// A tap on the cell itself opens PicturesActivity. Selection is toggled only by the status
		// icons below.
		shadowOf(grid).performItemClick(0);
		assertEquals(PicturesActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
		grid.getChildAt(0).findViewById(R.id.material_item_iv_status).performClick();
		grid.getChildAt(1).findViewById(R.id.material_item_iv_status).performClick();
		pick.findViewById(R.id.common_view_top_tv_right).performClick();
		// Both pictures are now in the composer.
		answer(send, asked, pick);

		send.findViewById(R.id.babynews_item_iv_img1).performClick();
		Intent viewAsked = asked(send);
		PicturesActivity viewer = start(PicturesActivity.class, viewAsked).get();
		// The viewer opens on the first of the two pictures, so it shows 1/2.
		assertEquals("1/2", ((TextView) viewer.findViewById(R.id.baby_pictures_tv_coun)).getText().toString());
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.baby_pictures_botto).getVisibility());
		waitFor(() -> FLParametersProxyFactory.getProxy().getImageManager().getBitmapFromMemoryCache("file://" + a.getPath()) != null);
		viewer.findViewById(R.id.baby_pictures_rotatio).performClick();
		// Saves the rotated picture over the file on the device.
		viewer.findViewById(R.id.baby_pictures_sav).performClick();
		assertEquals(app.getString(R.string.save_to_sdcard_ok), ShadowToast.getTextOfLatestToast());
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(a.getPath(), size);
		// Decodes only the bounds. The 40x30 picture now reads 30 wide, so it was turned a quarter
		// turn.
		assertEquals(30, size.outWidth);
		viewer.findViewById(R.id.common_view_top_tv_right).performClick();
		viewer.findViewById(R.id.common_view_top_tv_left).performClick();
		// The viewer's top-right then top-left buttons end it with the rotation flag set in its
		// result.
		assertTrue(shadowOf(viewer).getResultIntent().getBooleanExtra("INTENT_EXTRA_KEY_HAS_ROTATION_IMAGE", false));
		answer(send, viewAsked, viewer);
		send.findViewById(R.id.babynews_item_iv_img1).performClick();
		// Once the result is handed back, the next viewer request carries only one path.
		assertEquals(1, asked(send).getStringArrayListExtra("INTENT_EXTRA_KEY_IMAGE").size());
	}

	@Test
	public void sendingNothingOrATenthPictureGivesTheCodesMessages() throws Exception {
		SendTrackRecordActivity send = composer(openMain("teacher", 6, 111, 11));
		send.findViewById(R.id.common_view_top_tv_right).performClick();
		// Sending with no text and no media shows prompt_not_null and sends nothing.
		assertEquals(app.getString(R.string.prompt_not_null), ShadowToast.getTextOfLatestToast());
		send.findViewById(R.id.send_babynews_btn_camera).performClick();
		choose(1);
		File[] nine = new File[9];
		for (int i = 0; i < 9; i++) {
			// Nine 8x8 pictures fill the composer.
			nine[i] = png("n" + i, 8, 8);
		}
		shadowOf(send).receiveResult(asked(send), Activity.RESULT_OK, pictures(nine));
		send.findViewById(R.id.send_babynews_btn_camera).performClick();
		// A tenth tap on the camera button shows the maximum-count prompt instead of the dialog.
		assertEquals(app.getString(R.string.prompt_img_max_counts), ShadowToast.getTextOfLatestToast());
	}

	/** From the main screen's publish button: the class, all its students, then the composer with its tags. */
	private SendTrackRecordActivity composer(MainActivity main) {
		((RadioButton) main.findViewById(R.id.main_rb_bottom1)).setChecked(true);
		// On the bottom1 tab, the top-left button opens the class list.
		main.findViewById(R.id.common_view_top_tv_left).performClick();
		ClassListActivity classes = next(main, ClassListActivity.class);
		ListView list = (ListView) classes.findViewById(R.id.common_view_lv);
		// Waits for the classes to load, then opens the first class.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(0);
		StudentListActivity students = next(classes, StudentListActivity.class);
		GridView grid = (GridView) students.findViewById(R.id.homework_lv);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// The top-right button and then the bottom button open the composer with the students
		// chosen; the publish test then finds three on the record.
		students.findViewById(R.id.common_view_top_tv_right).performClick();
		students.findViewById(R.id.view_fragment_tv_bottom).performClick();
		SendTrackRecordActivity send = next(students, SendTrackRecordActivity.class);
		LinearLayout tags = (LinearLayout) send.findViewById(R.id.send_babynews_ll_tag);
		// Tags arrive asynchronously; tests that tap them need at least one laid out.
		waitFor(() -> tags.getChildCount() > 0);
		return send;
	}

	private void sendAndWait(SendTrackRecordActivity send) {
		send.findViewById(R.id.common_view_top_tv_right).performClick();
		// Sending is asynchronous; the screen finishes only after the server answers.
		waitFor(send::isFinishing);
		assertEquals(app.getString(R.string.prompt_send_success), ShadowToast.getTextOfLatestToast());
	}

	/** A new main screen for the class; waits until its feed starts with the text and returns that row's record. */
	private TrackRecord feedTop(String content) {
		// Same role, class, school and department values that openMain uses, so the feed is the
		// one the record was posted to.
		Intent intent = new Intent(app, MainActivity.class).putExtra("role_id", 6).putExtra("class_id", 111)
				.putExtra("school_id", 111).putExtra("super_dep_id", 11);
		ListView feed = (ListView) start(MainActivity.class, intent).get().findViewById(R.id.homework_lv);
		// A one-element array, because the lambda can only capture effectively final variables.
		View[] row = new View[1];
		waitFor(() -> {
			if (feed.getAdapter() == null || feed.getAdapter().getCount() == 0) {
				return false;
			}
			// Builds the top row from the adapter with no recycled view, without waiting for
			// layout.
			row[0] = feed.getAdapter().getView(0, null, feed);
			return content.equals(((TextView) row[0].findViewById(R.id.track_record_item_tv_content)).getText().toString());
		});
		// The row's comment layout carries the record as its tag.
		return (TrackRecord) row[0].findViewById(R.id.track_record_item_ll_comment).getTag();
	}

	/** Taps an item of the open choice dialog. */
	private static void choose(int item) {
		// Reads the latest dialog; this fails if no list dialog has been shown since the tap.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.view_listdialog_ll_bottomBtns)).performItemClick(item);
	}

	private static Intent asked(Activity from) {
		// Pops the oldest unread started-for-result intent, so consecutive calls return them in
		// start order.
		return shadowOf(from).getNextStartedActivityForResult().intent;
	}

	/** Hands the result a screen finished with back to the one that asked for it. */
	private static void answer(Activity from, Intent asked, Activity screen) {
		// Passes on the code and intent the finished screen set as its result.
		shadowOf(from).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** The local picture picker's result. */
	private static Intent pictures(File... files) {
		ArrayList<String> paths = new ArrayList<>();
		for (File f : files) {
			paths.add(f.getPath());
		}
		// The same key carries the paths whether the picker or a test returns them.
		return new Intent().putStringArrayListExtra("INTENT_EXTRA_KEY_DATA", paths);
	}

	/** A small PNG picture on the device. */
	private File png(String name, int width, int height) throws Exception {
		File f = new File(app.getExternalFilesDir(null), name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// The quality value is ignored for PNG, which is lossless.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	private static File write(File f, byte[] bytes) throws Exception {
		// Overwrites any existing file, then returns it so callers can chain the call.
		Files.write(f.toPath(), bytes);
		return f;
	}
}
