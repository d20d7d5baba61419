/*
 * Tests of the jewel-box screens (songs, stories, picture books, collections, the music player and
 * the cloud classroom) drive the app against the base class's server. Before each test, `reset`
 * puts the server's favourites, cloud comments and catalogue back into their first-seen state
 * through reflection, clears the player's static state, and gives every seeded audio file 5 s of
 * media info. Player commands are sent as started-service intents, and `play` runs them in one
 * PlayerService built on first use. After `box`, the choreographer is paused, so frames run only
 * as `later` and `until` step the main looper about a frame at a time. Screens started for a
 * result, such as the filter and comment screens, are built from their intents and handed back
 * through `back`.
 */
package cn.galvetor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.alibaba.fastjson.JSONObject;

import cn.galvetor.teacher.jewelbox.activity.JewelBoxBookActivity;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxBookDetailsActivity;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxBookPlayerActivity;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxCloudActivity;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxCloudCommentActivity;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxCloudListActivity;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxCloudListDetailActivity;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxFilterActivity;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxSongActivity;
import cn.galvetor.teacher.jewelbox.activity.JewelBoxStoryActivity;
import cn.galvetor.teacher.jewelbox.activity.MusicPlayerActivity;
import cn.galvetor.teacher.jewelbox.tool.PlayerService;
import cn.galvetor.teacher.ui.activity.MainActivity;

/** The jewel box (songs, stories, picture books, collections, the player, the cloud classroom). */
public class JewelBoxTest extends AppTest {

	/**
	 * Built on the first player command of a test, then reused so later commands reach the same
	 * service, as with a single running service.
	 */
	private ServiceController<PlayerService> service;
	private MainActivity main;
	/**
	 * Filled by the create listener set in `reset`, in creation order, so index 0 is the first
	 * player a screen makes.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	/** The stand-in's favourites, cloud comments and catalogue as seeded, put back before each test. */
	private static Map<String, List<JSONObject>> seeded;

	@Before
	@SuppressWarnings("unchecked")
	public void reset() throws Exception {
		// Reflects into the server's `api` object and its `t` map of tables, holding that object's
		// monitor while copying and restoring.
		Object a = field(server, "api");
		Map<String, List<JSONObject>> tables = (Map<String, List<JSONObject>>) field(a, "t");
		synchronized (a) {
			if (seeded == null) {
				seeded = new HashMap<>();
				for (String k : new String[] { "favs", "ccomments", "jewels" }) {
					// A copy, so later changes to the live table do not alter the snapshot.
					seeded.put(k, new ArrayList<>(tables.get(k)));
				}
			}
			for (String k : seeded.keySet()) {
				// Cleared and refilled in place, so the server keeps the same list objects it
				// already holds.
				tables.get(k).clear();
				tables.get(k).addAll(seeded.get(k));
			}
		}
		// Static player state from the previous test is cleared so a new player does not resume
		// its list or play state.
		PlayerService.mp3Infos = null;
		PlayerService.current = 0;
		MusicPlayerActivity.isPlaying = false;
		MusicPlayerActivity.isPause = false;
		// The seeded audio: 5 s each, ready at once.
		for (String f : new String[] { "song1", "song2", "song3", "story1", "story2", "read1", "read2", "bg" }) {
			// Media info is keyed by data source, so only these exact seeded URLs report 5000 ms.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "audio/seed/" + f + ".wav"),
					new ShadowMediaPlayer.MediaInfo(5000, 0));
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/**
	 * `getDeclaredField` searches only the object's own runtime class, not its superclasses.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Adds a row (keys and values in turn) to a table of the stand-in. */
	private static void add(String table, Object... keysAndValues) throws Exception {
		JSONObject row = new JSONObject();
		// Keys and values alternate, so an odd count throws on the missing last value and every
		// key must be a String.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		stored(table).add(row);
	}

	/** The jewel box tab of the main screen, once its counts show. */
	private MainActivity box() {
		// Stored in the field as well, so `section` can reuse this screen instead of signing in
		// again.
		MainActivity main = this.main = openMain("teacher", 6, 111, 11);
		main.findViewById(R.id.main_rb_bottom3).performClick();
		// "3首" appearing means the home counts have loaded.
		waitFor(() -> "3首".equals(text(main, R.id.jewelbox_song_num)));
		// The players' albums turn endlessly: frames that ran by themselves would make each idle spin
		// them on and on, so from here they run only as the clock moves (later, until).
		ShadowChoreographer.setPaused(true);
		return main;
	}

	private static String text(Activity a, int id) {
		TextView v = (TextView) a.findViewById(id);
		// Gives null rather than throwing when the view does not exist yet, so polling conditions
		// can run before it does.
		return v == null ? null : v.getText().toString();
	}

	/** Lets time pass in steps of about a frame, so that each step's frame runs before later tasks. */
	private static void later(long ms) {
		// Steps of at most 16 ms; for example, `later(50)` idles 16, 16, 16 and then 2 ms.
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
		}
	}

	private static AdapterView<?> grid(Activity a, int id) {
		return (AdapterView<?>) a.findViewById(id);
	}

	private static int count(Activity a, int id) {
		AdapterView<?> v = grid(a, id);
		// Returns −1 without an adapter, so a wait for a count cannot pass before the grid is
		// bound, even a wait for 0.
		return v.getAdapter() == null ? -1 : v.getAdapter().getCount();
	}

	/** Drags the pull-to-refresh container down (dy > 0, newer) or up (dy < 0, older) and lets go. */
	private static void pull(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// Down at y=200, then 16 moves of dy/8 each, ending at 200 + 2·dy; for dy=400 that is 250,
		// 300 and so on up to 1000, with the finger lifted at 1000.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
		for (int i = 1; i <= 16; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20, 200 + dy * i / 8, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 20, 200 + dy * 2, 0));
		// 600 ms of frames lets the release animation run and the load it starts come back.
		later(600);
	}

	/** The row or cell of a list or grid at a position, laid out. */
	private static View cell(Activity a, int id, int position) {
		// 50 ms of frames first, so the view is laid out before its child is read; the position is
		// made relative to the first visible row.
		later(50);
		AdapterView<?> v = grid(a, id);
		return v.getChildAt(position - v.getFirstVisiblePosition());
	}

	/**
	 * Runs the player commands sent so far in one PlayerService, as the system would: the implicit
	 * ones reach it through the manifest's intent filter.
	 */
	private void play() {
		Intent intent;
		// Drains every recorded start; intents that do not resolve to PlayerService are dropped.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			// Resolution through the package manager matches implicit intents against the
			// manifest's intent filters.
			ResolveInfo to = app.getPackageManager().resolveService(intent, 0);
			if (to != null && PlayerService.class.getName().equals(to.serviceInfo.name)) {
				if (service == null) {
					service = Robolectric.buildService(PlayerService.class).create();
				}
				// Each command is delivered with flags 0 and start id 1.
				service.withIntent(intent).startCommand(0, 1);
			}
		}
		later(50);
	}

	/** A tap at a fraction of a view's width. */
	private static void tap(View v, float x) {
		long t = SystemClock.uptimeMillis();
		// x is the given fraction of the width and y the vertical middle, so a seek bar jumps to
		// that share of its range.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * x, v.getHeight() / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() * x, v.getHeight() / 2f, 0));
	}

	/** A section of the jewel box home, opened by its tile (signed in once). */
	private <T extends Activity> T section(int tile, Class<T> cls) {
		// Opens the jewel-box tab only once per test, so later sections start from the same main
		// screen.
		if (main == null) {
			box();
		}
		main.findViewById(tile).performClick();
		return next(main, cls);
	}

	/** Holds a finger on a list row until the long press fires. */
	private static void longPress(View row) {
		// The events go to the parent adapter view, which is where item long presses are detected.
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		// A second of frames is longer than the platform's long-press timeout, so the press fires
		// before the finger lifts.
		later(1000);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 20, y, 0));
	}

	private static void toast(String text) {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits while the clock moves, so that frames (held back once the player has started) run too. */
	private static void until(BooleanSupplier condition) {
		waitFor(() -> {
			// Each poll first moves the clock 20 ms, since with the choreographer paused nothing
			// advances otherwise.
			later(20);
			return condition.getAsBoolean();
		});
	}

	/** Hands a finished screen's result back to the screen (or fragment) that started it. */
	private static void back(Activity parent, Intent started, Activity child) {
		// Only a screen that has finished itself has a result to hand back.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Filters a catalogue on its filter screen: the given choices, then OK. */
	private static void filter(Activity catalogue, int... choices) {
		catalogue.findViewById(R.id.book_filter).performClick();
		Intent started = shadowOf(catalogue).getNextStartedActivity();
		// The filter screen is built from the captured intent, because started activities are only
		// recorded, not run.
		JewelBoxFilterActivity filter = Robolectric.buildActivity(JewelBoxFilterActivity.class, started).setup().get();
		// Waits until the sixth hobby label has text, meaning the choices have loaded.
		until(() -> !text(filter, R.id.hobby6).isEmpty());
		for (int choice : choices) {
			filter.findViewById(choice).performClick();
		}
		// On the filter screen this id is the OK button.
		filter.findViewById(R.id.musicPlayer_comment).performClick();
		back(catalogue, started, filter);
	}

	@Test
	public void homeShowsTheCountsAndOpensEachSection() {
		MainActivity main = box();
		// Stories and books each count 2 and cloud videos count 4 in the seeded catalogue.
		assertEquals("2首", text(main, R.id.jewelbox_story_num));
		assertEquals("2首", text(main, R.id.jewelbox_book_num));
		assertEquals("4个", text(main, R.id.jewelbox_video_num));
		assertEquals("SONGS", text(section(R.id.box_childrens, JewelBoxSongActivity.class), R.id.musicPlayer_title));
		assertEquals("STORIES", text(section(R.id.box_stories, JewelBoxStoryActivity.class), R.id.musicPlayer_title));
		// `section` itself checks, through `next`, that the right screen was started.
		section(R.id.box_bookreading, JewelBoxBookActivity.class);
		section(R.id.box_cloud_classroom, JewelBoxCloudActivity.class);
	}

	/** The songs screen with its grid loaded, newest first: 两只老虎, Twinkle Twinkle, 小星星. */
	private JewelBoxSongActivity songs() {
		JewelBoxSongActivity songs = section(R.id.box_childrens, JewelBoxSongActivity.class);
		// Time for the grid's first load before polling for its three songs.
		later(600);
		until(() -> count(songs, R.id.gridview) == 3);
		return songs;
	}

	@Test
	public void songsAndStoriesPageFilterCollectAndPlay() {
		JewelBoxSongActivity songs = songs();
		View pull = songs.findViewById(R.id.main_pull_refresh_view);
		// A downward pull when nothing is newer must answer with the already-newest toast.
		pull(pull, 400);
		toast(app.getString(R.string.loading_already_new));
		// The first drag scrolls the grid to its end, the second pulls for older songs.
		pull(pull, -400);
		pull(pull, -400);
		toast(app.getString(R.string.loading_no_more));

		// The age choice narrows the songs to one, 两只老虎.
		filter(songs, R.id.age3);
		until(() -> count(songs, R.id.gridview) == 1);
		cell(songs, R.id.gridview, 0).findViewById(R.id.haveCollect).performClick();
		toast("已收藏");
		shadowOf(grid(songs, R.id.gridview)).performItemClick(0);
		MusicPlayerActivity player = next(songs, MusicPlayerActivity.class);
		play();
		assertEquals("两只老虎", text(player, R.id.music_name));
		// "00:05" matches the 5000 ms duration registered for the seeded audio.
		until(() -> "00:05".equals(text(player, R.id.final_progress)));

		songs.findViewById(R.id.tab2).performClick();
		// Two collected songs means the new one plus one collected in the seeded data.
		until(() -> "2首".equals(text(songs, R.id.collect_counts)));
		songs.findViewById(R.id.tab1).performClick();
		later(600);
		until(() -> count(songs, R.id.gridview) == 3);
		// The third cell, 小星星, is the seeded collected song; un-collecting it brings the count
		// back to one.
		cell(songs, R.id.gridview, 2).findViewById(R.id.haveCollect).performClick();
		toast("已取消收藏");
		songs.findViewById(R.id.tab2).performClick();
		until(() -> "1首".equals(text(songs, R.id.collect_counts)));

		JewelBoxStoryActivity stories = section(R.id.box_stories, JewelBoxStoryActivity.class);
		later(600);
		until(() -> count(stories, R.id.gridview) == 2);
		// The hobby choice narrows the two stories to one, "The Three Bears".
		filter(stories, R.id.hobby2);
		until(() -> count(stories, R.id.gridview) == 1);
		shadowOf(grid(stories, R.id.gridview)).performItemClick(0);
		assertEquals("The Three Bears", text(next(stories, MusicPlayerActivity.class), R.id.music_name));
	}

	@Test
	public void pullingForNewerSongsPutsTheNewOneAboveTheOthers() throws Exception {
		JewelBoxSongActivity songs = songs();
		shadowOf(grid(songs, R.id.gridview)).performItemClick(0);
		MusicPlayerActivity player = next(songs, MusicPlayerActivity.class);
		play();
		player.findViewById(R.id.music_backbtn).performClick();
		// A song added straight to the catalogue table, which the pull below must put at the top.
		add("jewels", "id", 4, "kind", "song", "title", "新年好", "author", "儿歌", "pic", server.baseUrl() + "image/seed/cover.png",
				"voice_url", server.baseUrl() + "audio/seed/song1.wav", "created_at", 1717000250);
		pull(songs.findViewById(R.id.main_pull_refresh_view), 400);
		until(() -> count(songs, R.id.gridview) == 4);
		String[] titles = { "新年好", "两只老虎", "Twinkle Twinkle", "小星星" };
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ((TextView) cell(songs, R.id.gridview, i).findViewById(R.id.title)).getText().toString());
		}
		// the player still plays the song it had
		songs.findViewById(R.id.musicPlayer_anim).performClick();
		MusicPlayerActivity again = next(songs, MusicPlayerActivity.class);
		play();
		assertEquals("两只老虎", text(again, R.id.music_name));
	}

	@Test
	public void pullingForNewerCollectedSongsAndVideosKeepsTheOthers() throws Exception {
		JewelBoxSongActivity songs = songs();
		songs.findViewById(R.id.tab2).performClick();
		until(() -> "1首".equals(text(songs, R.id.collect_counts)));
		// A favourite row added straight to the server's table, which the pull must bring into the
		// collection tab.
		add("favs", "uid", 3, "id", 2, "created_at", 1717600300);
		pull(songs.findViewById(R.id.main_pull_refresh_view_collect), 400);
		until(() -> "2首".equals(text(songs, R.id.collect_counts)));

		JewelBoxCloudActivity cloud = section(R.id.box_cloud_classroom, JewelBoxCloudActivity.class);
		until(() -> "手工".equals(text(cloud, R.id.cat_name1)));
		cloud.findViewById(R.id.language_first).performClick();
		JewelBoxCloudListActivity videos = next(cloud, JewelBoxCloudListActivity.class);
		until(() -> count(videos, R.id.cloud_gridview) == 2);
		// A video in category 1, the list opened through `language_first`, so the pull must add it
		// there.
		add("jewels", "id", 35, "kind", "video", "title", "折纸", "pic", server.baseUrl() + "image/seed/cover.png",
				"video_url", server.baseUrl() + "video/seed/c1.mp4", "cat", 1, "created_at", 1717001100);
		pull(videos.findViewById(R.id.cloud_pull_refresh_view), 400);
		until(() -> count(videos, R.id.cloud_gridview) == 3);
	}

	@Test
	public void playerPlaysTheListAndItsButtonsWork() {
		JewelBoxSongActivity songs = songs();
		shadowOf(grid(songs, R.id.gridview)).performItemClick(0);
		MusicPlayerActivity player = next(songs, MusicPlayerActivity.class);
		play();
		assertEquals("两只老虎", text(player, R.id.music_name));
		until(() -> "00:05".equals(text(player, R.id.final_progress)));
		later(1000);
		// One second of playing shows as "00:01".
		assertEquals("00:01", text(player, R.id.current_progress));
		// The same button pauses; two seconds later the position has not moved.
		player.findViewById(R.id.music_play).performClick();
		play();
		later(2000);
		assertEquals("00:01", text(player, R.id.current_progress));
		player.findViewById(R.id.music_play).performClick();
		play();
		SeekBar bar = (SeekBar) player.findViewById(R.id.music_seekbar);
		// A tap at 60% of the bar seeks; the check below expects the new position above 2500 and
		// not falling back once play resumes.
		tap(bar, 0.6f);
		int target = bar.getProgress();
		play();
		later(1000);
		assertTrue(target > 2500 && bar.getProgress() >= target);

		player.findViewById(R.id.music_next).performClick();
		play();
		assertEquals("Twinkle Twinkle", text(player, R.id.music_name));
		// Five seconds run the 5 s track to its end, after which the player moves on to the next
		// song by itself.
		later(5000);
		assertEquals("小星星", text(player, R.id.music_name));
		player.findViewById(R.id.music_previous).performClick();
		play();
		assertEquals("Twinkle Twinkle", text(player, R.id.music_name));
		// Collecting Twinkle Twinkle here is why the collection shows "2首" at the end, along with
		// the seeded 小星星.
		player.findViewById(R.id.music_collect).performClick();
		toast("已收藏");
		player.findViewById(R.id.music_previous).performClick();
		play();
		assertEquals("两只老虎", text(player, R.id.music_name));

		player.findViewById(R.id.music_backbtn).performClick();
		assertTrue(player.isFinishing());
		songs.findViewById(R.id.musicPlayer_anim).performClick();
		MusicPlayerActivity again = next(songs, MusicPlayerActivity.class);
		play();
		assertEquals("两只老虎", text(again, R.id.music_name));
		songs.findViewById(R.id.tab2).performClick();
		until(() -> "2首".equals(text(songs, R.id.collect_counts)));
	}

	@Test
	public void collectionsPlayAllAndRemoveOneAfterAsking() {
		JewelBoxSongActivity songs = songs();
		// Collects 两只老虎 and then Twinkle Twinkle; with the seeded favourite the tab counts three.
		cell(songs, R.id.gridview, 0).findViewById(R.id.haveCollect).performClick();
		toast("已收藏");
		cell(songs, R.id.gridview, 1).findViewById(R.id.haveCollect).performClick();
		songs.findViewById(R.id.tab2).performClick();
		until(() -> "3首".equals(text(songs, R.id.collect_counts)));
		songs.findViewById(R.id.play_all).performClick();
		MusicPlayerActivity player = next(songs, MusicPlayerActivity.class);
		play();
		// Play-all starts with Twinkle Twinkle and goes on to 两只老虎, the reverse of the order they
		// were collected in.
		assertEquals("Twinkle Twinkle", text(player, R.id.music_name));
		player.findViewById(R.id.music_next).performClick();
		play();
		assertEquals("两只老虎", text(player, R.id.music_name));

		// The third row is 小星星; the long press asks first, and the positive button confirms the
		// removal.
		longPress(cell(songs, R.id.swipemenulistview_collect, 2));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("小星星已取消收藏");
		until(() -> "2首".equals(text(songs, R.id.collect_counts)));

		JewelBoxBookActivity books = section(R.id.box_bookreading, JewelBoxBookActivity.class);
		books.findViewById(R.id.tab2).performClick();
		until(() -> "1本".equals(text(books, R.id.collect_counts)));
		shadowOf(grid(books, R.id.swipemenulistview_collect)).performItemClick(0);
		assertEquals("好饿的毛毛虫", text(next(books, JewelBoxBookDetailsActivity.class), R.id.jewelbox_book_details_name));
	}

	@Test
	public void pictureBookDetailsAndReadingWithItsAudio() {
		JewelBoxBookActivity books = section(R.id.box_bookreading, JewelBoxBookActivity.class);
		later(400);
		until(() -> count(books, R.id.gridview) == 2);
		// Position 1 of the book grid is 好饿的毛毛虫.
		shadowOf(grid(books, R.id.gridview)).performItemClick(1);
		JewelBoxBookDetailsActivity details = next(books, JewelBoxBookDetailsActivity.class);
		assertEquals("好饿的毛毛虫", text(details, R.id.jewelbox_book_details_name));
		until(() -> count(details, R.id.jewelbox_book_details_list) == 2);
		assertEquals("Amy", ((TextView) cell(details, R.id.jewelbox_book_details_list, 0)
				.findViewById(R.id.detailsAuthor)).getText().toString());

		shadowOf(grid(details, R.id.jewelbox_book_details_list)).performItemClick(0);
		JewelBoxBookPlayerActivity reading = next(details, JewelBoxBookPlayerActivity.class);
		assertEquals("好饿的毛毛虫  by Amy", text(reading, R.id.book_player_title));
		later(50);
		// The first player created plays the reading's clip, and a second player plays alongside
		// it.
		assertEquals(DataSource.toDataSource(server.baseUrl() + "audio/seed/read1.wav"), players.get(0).getDataSource());
		assertTrue(players.get(0).isReallyPlaying() && players.get(1).isReallyPlaying());
		ViewPager pages = (ViewPager) reading.findViewById(R.id.main_pageWidget);
		assertEquals(2, pages.getAdapter().getCount());
		// Moving one page right puts the pager on item 1 of 2.
		pages.arrowScroll(View.FOCUS_RIGHT);
		assertEquals(1, pages.getCurrentItem());
		// Tapping the album pauses both players.
		reading.findViewById(R.id.touch_media_album).performClick();
		assertFalse(players.get(0).isReallyPlaying() || players.get(1).isReallyPlaying());
	}

	@Test
	public void cloudClassroomVideosAndComments() {
		JewelBoxCloudActivity cloud = section(R.id.box_cloud_classroom, JewelBoxCloudActivity.class);
		until(() -> "手工".equals(text(cloud, R.id.cat_name1)));
		assertEquals("英语", text(cloud, R.id.cat_name2));
		ViewGroup banner = (ViewGroup) cloud.findViewById(R.id.ad_viewpager);
		until(() -> banner.getChildCount() == 1);
		ViewPager pager = (ViewPager) banner.getChildAt(0);
		assertEquals(2, pager.getAdapter().getCount());
		later(50);
		// The banner turns every 3 s: tap the page it is on now (pages lie side by side).
		String shown = pager.getCurrentItem() == 0 ? "手指操" : "Hello Song";
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				pager.getChildAt(i).performClick();
			}
		}
		assertEquals(shown, text(next(cloud, JewelBoxCloudListDetailActivity.class), R.id.cloud_list_detail_title));

		cloud.findViewById(R.id.language_first).performClick();
		JewelBoxCloudListActivity videos = next(cloud, JewelBoxCloudListActivity.class);
		until(() -> count(videos, R.id.cloud_gridview) == 2);
		// With nothing newer, the pull only shows the already-newest toast and adds no video.
		pull(videos.findViewById(R.id.cloud_pull_refresh_view), 400);
		toast(app.getString(R.string.loading_already_new));
		shadowOf(grid(videos, R.id.cloud_gridview)).performItemClick(1);
		JewelBoxCloudListDetailActivity video = next(videos, JewelBoxCloudListDetailActivity.class);
		assertEquals("手指操", text(video, R.id.cloud_list_detail_title));
		until(() -> count(video, R.id.cloud_list_detail_list) == 1);
		// The play button gives the video view the seeded clip's URL.
		video.findViewById(R.id.cloud_list_detail_btn).performClick();
		assertEquals(server.baseUrl() + "video/seed/c1.mp4",
				shadowOf((VideoView) video.findViewById(R.id.cloud_list_detail_video_view)).getVideoURIString());

		video.findViewById(R.id.cloud_list_detail_comment_pic).performClick();
		Intent started = shadowOf(video).getNextStartedActivity();
		JewelBoxCloudCommentActivity comment = Robolectric.buildActivity(JewelBoxCloudCommentActivity.class, started)
				.setup().get();
		// Sending an empty comment only shows a toast and keeps the screen open.
		comment.findViewById(R.id.musicPlayer_comment).performClick();
		toast("内容不能为空~");
		assertFalse(comment.isFinishing());
		((EditText) comment.findViewById(R.id.jewelbox_cloud_comment_content)).setText("动作很清楚");
		comment.findViewById(R.id.musicPlayer_comment).performClick();
		// After sending, the comment screen has finished, and its result goes back to the video
		// screen, which then reloads its comments.
		back(video, started, comment);
		toast("评论已发送");
		until(() -> count(video, R.id.cloud_list_detail_list) == 2);
		// The new comment is listed first.
		assertEquals("动作很清楚", ((TextView) cell(video, R.id.cloud_list_detail_list, 0)
				.findViewById(R.id.cloud_list_content)).getText().toString());
	}

	@Test
	public void cacheTabsShowNothing() {
		Class<?>[] screens = { JewelBoxSongActivity.class, JewelBoxStoryActivity.class, JewelBoxBookActivity.class };
		int[] tiles = { R.id.box_childrens, R.id.box_stories, R.id.box_bookreading };
		for (int i = 0; i < 3; i++) {
			// `section` signs in only for the first screen, and each later screen opens from the
			// same main screen.
			Activity screen = section(tiles[i], screens[i].asSubclass(Activity.class));
			screen.findViewById(R.id.tab3).performClick();
			later(50);
			// The cache tab adds no views to the content area on any of the three screens.
			assertEquals(0, ((ViewGroup) screen.findViewById(R.id.id_content)).getChildCount());
		}
	}
}
