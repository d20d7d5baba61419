/*
 * Tests of the growth-record feed run the app's screens under Robolectric against the base class's
 * server: they sign in, publish text records through NetUtils, and then read the feed's ListView
 * rows and its TrackRecord items. Several helpers turn adapter positions into on-screen rows.
 * `feed` waits for a first page, `row` and `show` subtract headers and the scroll offset, and
 * `pullDown` plays the refresh gesture as raw touch events. `dropPublished` runs after every test
 * and deletes each record whose content starts with "GT ". That keeps the seeded records at the
 * feed's end for the tests that count back from `last`.
 */
package cn.galvetor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import cn.galvetor.teacher.bean.AtMeBean;
import cn.galvetor.teacher.bean.TrackRecord;
import cn.galvetor.teacher.service.BindDownloadVideoService;
import cn.galvetor.teacher.ui.activity.AtMeActivity;
import cn.galvetor.teacher.ui.activity.MainActivity;
import cn.galvetor.teacher.ui.activity.PicturesActivity;
import cn.galvetor.teacher.ui.activity.TrackRecordDetailActivity;
import cn.galvetor.teacher.ui.activity.VideoPlayerActivityNew;
import cn.galvetor.teacher.utils.DateTimeUtil;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.MD5Utils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.view.CYVideoView;

/**
 * The growth-record feed, a record's pictures, video and voice, the detail, delete, share
 * and @me. The three seeded records of class 111 are its oldest, so they end the feed; what a test
 * publishes starts with "GT " and is deleted afterwards. A tall screen lets a row show whole.
 */
@Config(qualifiers = "h2000dp")
public class GrowthTest extends AppTest {

	@Test
	public void feedShowsTheClassNewestFirstLoadsNewerAndOlderAndShowsTheCachedPageOffline() {
		// Signing in first makes each later `publish` post as this teacher.
		signIn("teacher", "123456");
		// Thirty records are exactly the count the feed waits for below, so they fill its first
		// page and scrolling to the end is what asks for older ones.
		for (int i = 0; i < 30; i++) {
			publish("GT " + i);
		}
		ListView feed = feed(openClass());
		waitFor(() -> feed.getAdapter().getCount() == 30);
		// The record published last is the newest and heads the feed.
		assertEquals("GT 29", text(row(feed, 0), R.id.track_record_item_tv_content));
		// The end of a full page loads the older records, down to the seeded ones.
		feed.setSelection(feed.getCount() - 1);
		// A last position above 29 means a second page has been appended, and the seeded pictures
		// record being last means it reached the oldest ones.
		waitFor(() -> last(feed) > 29 && "今天我们画了一幅春天的画。".equals(item(feed, last(feed)).getContent()));
		// Kept in a local so the later lambda can compare against the count before refreshing.
		int loaded = last(feed) + 1;
		// `show` scrolls the pictures record into view, and the video record just above it is on
		// screen too on this tall screen, so plain `row` finds it.
		View pictures = show(feed, last(feed)), video = row(feed, last(feed) - 1);
		assertEquals("Amy", text(pictures, R.id.track_record_item_tv_name));
		assertEquals(View.VISIBLE, pictures.findViewById(R.id.track_record_item_gl).getVisibility());
		// Counts visible avatar cells only, so hidden cells of a reused grid do not add to it.
		assertEquals(2, students(pictures));
		assertEquals(View.VISIBLE, video.findViewById(R.id.track_record_item_iv_video).getVisibility());
		assertEquals("3\"", text(video, R.id.track_record_item_tv_musictime));
		// With nothing older left the footer says so, and the feed stops asking.
		waitFor(() -> app.getString(R.string.loading_all).equals(text(feed, R.id.list_view_footer_notice_textview)));

		publish("GT new");
		// Refreshing from the top must add only the new record and keep every loaded one, giving
		// `loaded + 1`.
		pullDown(feed);
		waitFor(() -> feed.getAdapter().getCount() == loaded + 1);
		assertEquals("GT new", text(row(feed, 0), R.id.track_record_item_tv_content));

		// The current network info is saved here so it can be put back once the offline checks are
		// done.
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Points the app at a local port instead of the test server, so requests in this block get
		// no answer from it.
		System.setProperty("teacher.server", "http://127.0.0.1:9/");
		try {
			// Without network a pull shows the cached first page in place of the list.
			shadowOf(cm).setActiveNetworkInfo(null);
			pullDown(feed);
			// Thirty rows, not `loaded + 1`, show that the list was replaced by the cached first
			// page rather than kept.
			waitFor(() -> feed.getAdapter().getCount() == 30);
			assertEquals("GT 29", text(row(feed, 0), R.id.track_record_item_tv_content));
			// Opening the feed again shows that page before (here: without) the server's answer.
			shadowOf(cm).setActiveNetworkInfo(network);
			ListView again = feed(openClass());
			waitFor(() -> again.getAdapter().getCount() == 30);
		} finally {
			// Restored in `finally` so that a failed assertion here cannot leave later tests
			// pointed away from the server.
			System.setProperty("teacher.server", server.baseUrl());
		}
	}

	@Test
	public void aRecordsPicturesOpenSwipeZoomAndSaveToTheGallery() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		ListView feed = feed(main);
		// The second picture is tapped, so the viewer must open on "2/2".
		show(feed, last(feed)).findViewById(R.id.track_record_item_iv_img2).performClick();
		PicturesActivity viewer = next(main, PicturesActivity.class);
		TextView count = (TextView) viewer.findViewById(R.id.baby_pictures_tv_coun);
		assertEquals("2/2", count.getText().toString());
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.baby_pictures_v);
		// Jumps without smooth scrolling; the `waitFor(() -> true)` that follows only runs the
		// main looper so the counter text updates.
		pager.setCurrentItem(0, false);
		waitFor(() -> true);
		assertEquals("1/2", count.getText().toString());
		// A pager's children are not ordered by page, so the page on screen is the child whose
		// left edge equals the pager's scroll.
		View page = pager.getChildAt(pager.getChildAt(0).getLeft() == pager.getScrollX() ? 0 : 1);
		ImageView photo = (ImageView) page.findViewById(R.id.baby_pictures_pageritem_iv_img);
		waitFor(() -> photo.getDrawable() != null);
		// Horizontal scale of the image matrix once it is fitted, the baseline the zoom must
		// exceed.
		float fitted = scale(photo);
		long t = SystemClock.uptimeMillis();
		// Down, up, down, up at the same point, 50 ms apart: a double tap; the second of idle lets
		// the zoom that follows finish.
		for (int i = 0; i < 4; i++) {
			int action = i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
			photo.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 20, 20, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(scale(photo) > fitted);
		// A device with storage, whose media store takes the file path of a legacy app's picture.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		assertTrue(viewer.findViewById(R.id.baby_pictures_sav).isShown());
		viewer.findViewById(R.id.baby_pictures_sav).performClick();
		// The saved file must land in the system photo directory that SDcardUtils reports.
		File saved = new File(SDcardUtils.getSystemPhotoPath(app), "p1.png");
		assertTrue(saved.isFile());
		// The first update statement the shadow resolver recorded must carry the saved file's path
		// in the DATA column.
		assertEquals(saved.getPath(), shadowOf(app.getContentResolver()).getUpdateStatements().get(0).getContentValues()
				.getAsString(MediaStore.Images.Media.DATA));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.save_to_sdcard_start)));
	}

	@Test
	public void aTextOnlyRowThatReusesAVideoRowShowsNoPlayIconAndNoGrid() {
		ListView feed = feed(openMain("teacher", 6, 111, 11));
		ListAdapter rows = feed.getAdapter();
		// Counting back from the end, the seeded records are pictures (`last`), video (`last - 1`)
		// and text only (`last - 2`).
		int video = last(feed) - 1, textOnly = last(feed) - 2;
		// A null convertView makes the adapter inflate a fresh row for the video record, with its
		// play icon shown.
		View row = rows.getView(video, null, feed);
		assertEquals(View.VISIBLE, row.findViewById(R.id.track_record_item_iv_video).getVisibility());
		// Handing that row back as convertView must return the same view, so the checks below test
		// that rebinding hides the video row's grid and icon.
		assertSame(row, rows.getView(textOnly, row, feed));
		assertEquals("Mia learned a new English song.", text(row, R.id.track_record_item_tv_content));
		assertEquals(View.GONE, row.findViewById(R.id.track_record_item_gl).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.track_record_item_iv_video).getVisibility());
	}

	@Test
	public void aRecordsVideoIsDownloadedCachedAndPlayed() {
		// The service is created directly, and its binder is registered so that the app's
		// `bindService` for this component receives this instance.
		BindDownloadVideoService service = Robolectric.setupService(BindDownloadVideoService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BindDownloadVideoService.class),
				service.onBind(null));
		MainActivity main = openMain("teacher", 6, 111, 11);
		ListView feed = feed(main);
		View row = show(feed, last(feed) - 1);
		TextView status = (TextView) row.findViewById(R.id.track_record_item_tv_downloadstatus);
		assertEquals("未下载", status.getText().toString());
		// On a mobile network the warning comes first, then the choice to download.
		row.findViewById(R.id.track_record_item_iv_video).performClick();
		// On this warning the negative button is the one that goes on to the download choice.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The first entry of the list dialog starts the download.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.view_listdialog_ll_bottomBtns)).performItemClick(0);
		// Started services are only recorded, so the download intent is picked out by its
		// `downloadUrl` extra and handed to the service by hand.
		Intent download = shadowOf(app).getAllStartedServices().stream().filter(i -> i.hasExtra("downloadUrl")).findFirst().get();
		service.onStartCommand(download, 0, 1);
		waitFor(() -> app.getString(R.string.video_exist).equals(status.getText().toString()));
		row.findViewById(R.id.track_record_item_iv_video).performClick();
		VideoPlayerActivityNew player = next(main, VideoPlayerActivityNew.class);
		String url = item(feed, last(feed) - 1).getVideo_res();
		// The player must get the cached file, named by the MD5 of the video URL plus ".mp4" in
		// the cacheVideo directory, not the remote URL.
		assertEquals(new File(SDcardUtils.getCachePath(app, "/cacheVideo"), MD5Utils.md5(url) + ".mp4").getPath(),
				player.getIntent().getStringExtra("videoUrl"));
		// Every data source reports 5000 ms, so preparing the video can succeed.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		CYVideoView video = (CYVideoView) player.findViewById(R.id.videoplayer_vv);
		ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(video).getFakeSurfaceHolder();
		// The test calls surfaceCreated on each registered callback itself, as the system would
		// when the surface appears, so the view can start playing.
		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceCreated(surface);
		}
		waitFor(video::isPlaying);
	}

	@Test
	public void aRecordFromLateYesterdayIsDatedYesterdayInTheTeachersZone() {
		TimeZone zone = TimeZone.getDefault();
		long now = System.currentTimeMillis(), day = 86400000, half = day / 2;
		// a zone where it is 00:30 now, so 31 minutes ago was 23:59 yesterday
		int offset = (int) (Math.floorMod(30 * 60000 - now % day + half, day) - half);
		try {
			// A SimpleTimeZone built from only a raw offset has no daylight saving, so the offset
			// holds exactly.
			TimeZone.setDefault(new SimpleTimeZone(offset, "teacher"));
			assertEquals("昨天 23:59", DateTimeUtil.friendly_time(new Date(now - 31 * 60000)));
		} finally {
			// The JVM-wide default zone is put back even on failure, since other tests format
			// times with it.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void aRecordsVoiceIsDownloadedCachedAndPlayed() {
		// Every clip reports 3000 ms, so the voice player can prepare at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ListView feed = feed(openMain("teacher", 6, 111, 11));
		View row = show(feed, last(feed) - 1);
		// The video record also carries a voice clip, and tapping its bubble fetches and plays it.
		row.findViewById(R.id.track_record_item_ll_voice).performClick();
		ImageView voice = (ImageView) row.findViewById(R.id.track_record_item_iv_voice);
		// Playback shows as a running AnimationDrawable set as the icon's background.
		waitFor(() -> voice.getBackground() instanceof AnimationDrawable && ((AnimationDrawable) voice.getBackground()).isRunning());
		String url = item(feed, last(feed) - 1).getVoice_res();
		// The clip is cached as the MD5 of its URL plus ".amr" in the cacheMusic directory.
		assertTrue(new File(SDcardUtils.getCachePath(app, "/cacheMusic"), MD5Utils.md5(url) + ".amr").isFile());
	}

	@Test
	public void aStudentsAvatarOpensTheDetailWhoseChangeComesBackToTheFeedRow() {
		signIn("teacher", "123456");
		Map<String, String> comment = new HashMap<>();
		comment.put("grow_id", "11");
		comment.put("content", "GT 我的评论");
		// Posts a comment on record 11 straight to the server; "1001" is the first element every
		// successful request in these tests is expected to return.
		assertEquals("1001", NetUtils.postRequest(app, R.string.url_postgcomment, comment)[0]);
		MainActivity main = openClass();
		ListView feed = feed(main);
		// The comment count is read before opening, to compare after the deletion.
		int pictures = last(feed), comments = item(feed, pictures).getComment_num();
		// The first item's object is kept so that `assertSame` can later prove the feed was not
		// reloaded.
		TrackRecord first = item(feed, 0);
		show(feed, pictures).findViewById(R.id.student_item_iv_img).performClick();
		// The detail screen is started for a result, so its intent is taken from the main screen
		// and used to start the activity here.
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		TrackRecordDetailActivity detail = start(TrackRecordDetailActivity.class, opened.intent).get();
		assertEquals("今天我们画了一幅春天的画。", text(detail.getWindow().getDecorView(), R.id.track_record_item_tv_content));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.track_record_item_gl).getVisibility());
		ListView list = (ListView) detail.findViewById(R.id.comment_lv);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// More than two comments means the seeded comments and the new one have loaded.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		int shown = list.getAdapter().getCount();
		// Deleting one's own comment there is a change that the feed row takes over on return.
		assertEquals("GT 我的评论", text(list.getChildAt(0), R.id.comment_track_record_tv_content));
		// A tap on the comment opens a list of actions; its first entry and then `button1` of the
		// next dialog confirm the deletion.
		shadowOf(list).performItemClick(0);
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.view_listdialog_ll_bottomBtns)).performItemClick(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		waitFor(() -> list.getAdapter().getCount() == shown - 1);
		detail.findViewById(R.id.common_view_top_tv_left).performClick();
		// The detail's result is handed back to the main screen by hand, as the system would on
		// return.
		shadowOf(main).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals("今天我们画了一幅春天的画。", item(feed, pictures).getContent());
		// The pictures row takes over the lowered count while the first item stays the same
		// object, so the row was updated in place.
		assertEquals(comments - 1, item(feed, pictures).getComment_num());
		assertSame(first, item(feed, 0));
	}

	@Test
	public void deletingOnesOwnRecordRemovesItFromTheFeedAndTheServer() {
		signIn("teacher", "123456");
		// Published in this order, "GT 留下" is newest at row 0 and "GT 删除我" sits at row 1.
		publish("GT 删除我");
		publish("GT 留下");
		ListView feed = feed(openClass());
		int count = feed.getAdapter().getCount();
		assertEquals("GT 删除我", text(row(feed, 1), R.id.track_record_item_tv_content));
		row(feed, 1).findViewById(R.id.track_record_item_im_delete).performClick();
		waitFor(() -> feed.getAdapter().getCount() == count - 1);
		assertEquals(app.getString(R.string.prompt_delete_success), ShadowToast.getTextOfLatestToast());
		assertEquals("GT 留下", text(row(feed, 0), R.id.track_record_item_tv_content));
		// With earlier test records removed after each test, the seeded text-only record follows
		// directly.
		assertEquals("Mia learned a new English song.", text(row(feed, 1), R.id.track_record_item_tv_content));
		// Asking the server again proves the record is gone there as well as from the list.
		assertFalse(NetUtils.postRequest(app, R.string.url_growlist, new HashMap<>())[1].contains("GT 删除我"));
	}

	@Test
	public void sharingARecordHandsItsTextPictureAndLinkToTheSystemChooser() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		ListView feed = feed(main);
		show(feed, last(feed)).findViewById(R.id.track_record_item_iv_share).performClick();
		// The chooser is started later than the click, so the test waits until the activity shows
		// up.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The text is the record's content, a space, and a share link carrying this record's id.
		assertTrue(text, text.startsWith("今天我们画了一幅春天的画。 ") && text.contains("share/grow?id=1&url_token="));
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void atMeListsCommentsToTheTeacherNewestFirstAndOpensTheirRecord() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		// The fifth bottom tab shows a list whose first entry opens @me.
		main.findViewById(R.id.main_rb_bottom5).performClick();
		waitFor(() -> main.findViewById(R.id.common_view_lv) != null);
		shadowOf((ListView) main.findViewById(R.id.common_view_lv)).performItemClick(0);
		AtMeActivity atMe = next(main, AtMeActivity.class);
		ListView list = (ListView) atMe.findViewById(R.id.homework_lv);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Row 0 is the newer comment, whose author name is checked; row 1 is the older one, whose
		// content is checked.
		assertEquals("Lily爸爸", text(row(list, 0), R.id.comment_track_record_tv_name));
		assertEquals("画得真好！", text(row(list, 1), R.id.comment_track_record_tv_content));
		// The voice comment's bubble fetches and plays its clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		row(list, 0).findViewById(R.id.feedback_view_voice).performClick();
		String voice = ((AtMeBean) list.getAdapter().getItem(0)).getVoice_res();
		waitFor(() -> new File(SDcardUtils.getCachePath(app, "/cacheMusic"), MD5Utils.md5(voice) + ".amr").isFile());
		// Item-click positions include header views, so this is the first comment row.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		waitFor(() -> shadowOf(atMe).peekNextStartedActivity() != null);
		TrackRecordDetailActivity detail = next(atMe, TrackRecordDetailActivity.class);
		// The detail is opened for the record with id 13, passed as the "Grow_id" extra.
		assertEquals(13, detail.getIntent().getLongExtra("Grow_id", 0));
		assertEquals("户外活动：跳绳比赛", text(detail.getWindow().getDecorView(), R.id.track_record_item_tv_content));
	}

	/** Deletes what the tests published, so the seeded feed stays as it was. */
	@After
	public void dropPublished() {
		// Each request asks again for the same class's list, so records behind deleted ones move
		// into what it returns.
		Map<String, String> params = new HashMap<>();
		params.put("class_id", "111");
		boolean more = true;
		String[] page;
		// Loops while the last pass deleted something and the list request succeeds, stopping
		// after a pass that finds no "GT " record.
		while (more && "1001".equals((page = NetUtils.postRequest(app, R.string.url_growlist, params))[0])) {
			more = false;
			for (TrackRecord record : JsonUtils.parseDataToList(page[1], TrackRecord.class)) {
				// `String.valueOf` turns a null content into "null", so records without text are
				// skipped rather than failing.
				if (String.valueOf(record.getContent()).startsWith("GT ")) {
					Map<String, String> id = new HashMap<>();
					id.put("grow_content_id", String.valueOf(record.getGrow_content_id()));
					// Any successful deletion asks for one more pass, since older test records may
					// now be in the list.
					more |= "1001".equals(NetUtils.postRequest(app, R.string.url_delgrow, id)[0]);
				}
			}
		}
	}

	/** Publishes a text record for Leo (class 111) as the signed-in teacher. */
	private void publish(String content) {
		Map<String, String> params = new HashMap<>();
		params.put("content", content);
		params.put("sids", "2");
		// The feed tests rely on this post succeeding before they open the feed.
		assertEquals("1001", NetUtils.postRequest(app, R.string.url_pulish, params)[0]);
	}

	/** The main screen for class 111, as the class list opens it after signing in. */
	private MainActivity openClass() {
		// Sets the same role and class extras that the class list sets when it opens the main
		// screen.
		Intent intent = new Intent(app, MainActivity.class);
		intent.putExtra("role_id", 6);
		intent.putExtra("class_id", 111);
		return start(MainActivity.class, intent).get();
	}

	/** The growth-record feed of the main screen, once its first page is there. */
	private static ListView feed(MainActivity main) {
		ListView feed = (ListView) main.findViewById(R.id.homework_lv);
		// Three rows are the seeded records that always end the feed, so a smaller count means the
		// first page has not arrived yet.
		waitFor(() -> feed.getAdapter().getCount() >= 3);
		return feed;
	}

	private static int last(ListView feed) {
		return feed.getAdapter().getCount() - 1;
	}

	private static TrackRecord item(ListView feed, int i) {
		return (TrackRecord) feed.getAdapter().getItem(i);
	}

	/** The row view of item i (header views not counted). */
	private static View row(ListView list, int i) {
		// Adapter positions include headers while child indexes start at the first visible row;
		// `getChildAt` gives null when the item is off screen, which is why callers scroll with
		// `show` first.
		return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Scrolls to item i and returns its row. */
	private static View show(ListView list, int i) {
		// `setSelection` takes positions that count header views, hence the offset.
		list.setSelection(i + list.getHeaderViewsCount());
		// An always-true wait only runs pending main-looper work, here the layout after scrolling.
		waitFor(() -> true);
		return row(list, i);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The number of student avatars a row shows. */
	private static int students(View row) {
		ViewGroup grid = (ViewGroup) row.findViewById(R.id.track_record_student_rl_imgview);
		int n = 0;
		for (int i = 0; i < grid.getChildCount(); i++) {
			// A cell counts when its first child, the avatar, is visible, so reused but hidden
			// cells are left out.
			n += ((ViewGroup) grid.getChildAt(i)).getChildAt(0).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return n;
	}

	private static float scale(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** A finger drags the list to its top, then on down past the header, and lets go. */
	private static void pullDown(ListView list) {
		// Starting from the top puts the list where a downward drag pulls the refresh header
		// instead of scrolling.
		list.setSelection(0);
		waitFor(() -> true);
		long t = SystemClock.uptimeMillis();
		// Every event shares one time and x=50, while y goes from 10 to 1000, a drag far beyond
		// any header's height before the finger lifts.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_MOVE, 410 },
				{ MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_UP, 1000 } };
		for (int[] move : moves) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 50, move[1], 0));
		}
	}
}
