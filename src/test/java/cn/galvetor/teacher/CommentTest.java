/*
 * Drives the comment screens end to end under Robolectric: tests sign in, open the main screen and
 * move on by clicking views, taking each started intent to build the next activity. Each result is
 * checked twice, in the comment lists on screen and in replies fetched from the server with the
 * signed-in session through ask. settle and until advance the looper clock so delayed posts run.
 * feed, feedRow and openDetail reach a growth record; texts reads a comment list; menu works the
 * per-comment dialog; write finishes a SendCommentActivity opened for a result and returns its
 * result to the screen that asked.
 */
package cn.galvetor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.galvetor.teacher.bean.CommentDetail;
import cn.galvetor.teacher.bean.Learninglist;
import cn.galvetor.teacher.bean.TrackRecord;
import cn.galvetor.teacher.bean.WeeklyFeedback;
import cn.galvetor.teacher.ui.activity.CommentListActivity;
import cn.galvetor.teacher.ui.activity.LearningWeeklyDetailActivity;
import cn.galvetor.teacher.ui.activity.MainActivity;
import cn.galvetor.teacher.ui.activity.SendCommentActivity;
import cn.galvetor.teacher.ui.activity.StudentListActivity;
import cn.galvetor.teacher.ui.activity.TrackRecordDetailActivity;
import cn.galvetor.teacher.utils.NetUtils;

/** Writing, replying to, deleting and copying comments on growth records and weekly reports. */
public class CommentTest extends AppTest {

	/** Lets delayed posts (the detail's comment area starts 50 ms late) and background tasks run. */
	private static void settle() {
		// A condition that is true at once gives a single round: the clock moves 60 ms and pending
		// work runs.
		until(() -> true);
	}

	/** waitFor, with the clock moving on as well. */
	private static void until(BooleanSupplier condition) {
		waitFor(() -> {
			// Advancing the clock by 60 ms on every poll lets posts delayed by up to that much,
			// such as the 50 ms one, run before the condition is checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
			return condition.getAsBoolean();
		});
	}

	private static ListView feed(MainActivity main) {
		ListView feed = (ListView) main.findViewById(R.id.homework_lv);
		// The adapter is filled first from the cached page; finishTasks then lets the server's
		// page replace it.
		waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);
		// the cached first page shows first; the server's page follows
		finishTasks();
		return feed;
	}

	/** The feed row of the growth record with the given id, scrolled into view. */
	private static View feedRow(ListView feed, long id) {
		for (int i = 0; i < feed.getAdapter().getCount(); i++) {
			if (((TrackRecord) feed.getAdapter().getItem(i)).getId() == id) {
				// List positions count header views, and adapter items do not, so the header count
				// is added.
				int position = i + feed.getHeaderViewsCount();
				// Selecting the row scrolls it into view, so it has a child view after settle;
				// getChildAt needs its offset from the first visible position.
				feed.setSelection(position);
				settle();
				return feed.getChildAt(position - feed.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no record " + id);
	}

	/** Opens record 1 (Lily and Leo) from Lily's avatar in a newly started feed. */
	private TrackRecordDetailActivity openDetail() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		// The first avatar in the record's student strip is Lily's; clicking it starts the detail
		// screen.
		ViewGroup kids = (ViewGroup) feedRow(feed(main), 1).findViewById(R.id.track_record_student_rl_imgview);
		kids.getChildAt(0).findViewById(R.id.student_item_iv_img).performClick();
		TrackRecordDetailActivity detail = next(main, TrackRecordDetailActivity.class);
		settle();
		return detail;
	}

	/** The comment texts a comment list shows, top down. */
	private static List<String> texts(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Only CommentDetail items are counted, so rows of other kinds never shift the
			// indexes. A missing adapter gives an empty list.
			if (list.getAdapter().getItem(i) instanceof CommentDetail) {
				out.add(((CommentDetail) list.getAdapter().getItem(i)).getContent());
			}
		}
		return out;
	}

	private static String count(Activity detail) {
		return ((TextView) detail.findViewById(R.id.comment_tv_count)).getText().toString();
	}

	/** Taps a comment and picks an entry of its menu; returns the menu's size. */
	private static int menu(ListView list, String text, int entry) {
		// The text must be on screen; its index plus the header count gives the list position that
		// opens the menu.
		shadowOf(list).performItemClick(texts(list).indexOf(text) + list.getHeaderViewsCount());
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.view_listdialog_ll_bottomBtns);
		shadowOf(menu).performItemClick(entry);
		return menu.getAdapter().getCount();
	}

	/** Adds text in the SendCommentActivity the screen started, sends it and hands the result back. */
	private static SendCommentActivity write(Activity from, String text) {
		// This takes the pending for-result intent off the activity, so each call handles the next
		// screen that was opened for a result.
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		SendCommentActivity send = Robolectric.buildActivity(SendCommentActivity.class, started.intent).setup().get();
		((TextView) send.findViewById(R.id.send_comment_et_content)).append(text);
		send.findViewById(R.id.common_view_top_tv_right).performClick();
		waitFor(send::isFinishing);
		// Delivers the send screen's result code and intent to the caller, as the framework would.
		shadowOf(from).receiveResult(started.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
		settle();
		return send;
	}

	/** The stand-in's reply to a request of the signed-in session. */
	private String ask(int url, String... keysAndValues) {
		Map<String, String> p = new HashMap<>();
		// Arguments come in key, value pairs; an odd count would index past the end of the array.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			p.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		// Element 1 of the returned array is the reply body that tests search for comment text.
		return NetUtils.postRequest(app, url, p)[1];
	}

	@Test
	public void commentOnTwoStudentsRecordsFromTheFeed() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		View row = feedRow(feed(main), 1);
		// The count is read from the record bound to the row before commenting, to compare with
		// the detail later.
		int before = ((TrackRecord) row.findViewById(R.id.track_record_item_ll_comment).getTag()).getComment_num();
		row.findViewById(R.id.track_record_item_ll_comment).performClick();
		StudentListActivity students = next(main, StudentListActivity.class);
		GridView grid = (GridView) students.findViewById(R.id.homework_lv);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// Both students of the record are selected, so one comment is posted for each of them.
		shadowOf(grid).performItemClick(0);
		shadowOf(grid).performItemClick(1);
		students.findViewById(R.id.view_fragment_tv_bottom).performClick();
		SendCommentActivity send = next(students, SendCommentActivity.class);
		// Sending with no text must be refused with the not-null prompt.
		send.findViewById(R.id.common_view_top_tv_right).performClick();
		assertEquals(app.getString(R.string.prompt_not_null), ShadowToast.getTextOfLatestToast());
		((TextView) send.findViewById(R.id.send_comment_et_content)).setText("两个孩子都画得很认真");
		send.findViewById(R.id.common_view_top_tv_right).performClick();
		waitFor(send::isFinishing);
		// Each selected student's own growth record, ids 11 and 12, must carry the comment on the
		// server.
		assertTrue(ask(R.string.url_gcommentlist, "grow_id", "11").contains("两个孩子都画得很认真"));
		assertTrue(ask(R.string.url_gcommentlist, "grow_id", "12").contains("两个孩子都画得很认真"));

		TrackRecordDetailActivity detail = openDetail();
		ListView list = (ListView) detail.findViewById(R.id.comment_lv);
		until(() -> texts(list).size() > 0);
		assertEquals("两个孩子都画得很认真", texts(list).get(0));
		// The detail's count must rise by 2, one for each selected student.
		assertEquals(String.valueOf(before + 2), count(detail));
	}

	@Test
	public void aStudentsAvatarOnARecordOpenedForNoStudentOpensThatStudentsRecord() {
		Intent intent = new Intent(openDetail().getIntent());
		// Without Grow_id the detail is opened for the record as a whole rather than for one
		// student, and its student avatars must be shown.
		intent.removeExtra("Grow_id");
		TrackRecordDetailActivity detail = start(TrackRecordDetailActivity.class, intent).get();
		ViewGroup kids = (ViewGroup) detail.findViewById(R.id.track_record_student_rl_imgview);
		assertEquals(View.VISIBLE, kids.getVisibility());
		// The second student's avatar must open the same record again, this time with that
		// student's grow id.
		kids.getChildAt(1).findViewById(R.id.student_item_iv_img_le).performClick();
		Intent leo = shadowOf(detail).getNextStartedActivity();
		assertEquals(TrackRecordDetailActivity.class.getName(), leo.getComponent().getClassName());
		TrackRecord record = (TrackRecord) leo.getSerializableExtra("INTENT_EXTRA_KEY_DATA");
		assertEquals(1, record.getId());
		assertEquals(record.getStudents().get(1).getPivots().getGrow_id(), leo.getLongExtra("Grow_id", 0));
	}

	@Test
	public void commentFromTheDetailAndReply() {
		TrackRecordDetailActivity detail = openDetail();
		detail.findViewById(R.id.comment_view).performClick();
		write(detail, "详情里写的评论");
		until(() -> texts((ListView) detail.findViewById(R.id.comment_lv)).contains("详情里写的评论"));

		ListView list = (ListView) detail.findViewById(R.id.comment_lv);
		// Entry 0 is reply; the three entries are those offered on a parent's comment.
		assertEquals(3, menu(list, "画得真好！", 0)); // reply, delete, copy on a parent's comment
		// Peeking leaves the intent in place, so write can still take it.
		IntentForResult reply = shadowOf(detail).peekNextStartedActivityForResult();
		assertEquals("@Lily妈妈  ", reply.intent.getStringExtra("INTENT_EXTRA_KEY_TITLE"));
		write(detail, "谢谢您");
		// shown at once, then again when the screen has reloaded the comments
		until(() -> detail.findViewById(R.id.comment_lv) != list
				&& texts((ListView) detail.findViewById(R.id.comment_lv)).indexOf("@Lily妈妈  谢谢您") == 0);
	}

	@Test
	public void deleteOwnCommentAndCopyOne() {
		signIn("teacher", "123456");
		// Posting through the API under the teacher's session makes this comment the teacher's
		// own.
		ask(R.string.url_postgcomment, "grow_id", "11", "content", "写错了的评论");
		TrackRecordDetailActivity detail = openDetail();
		ListView list = (ListView) detail.findViewById(R.id.comment_lv);
		until(() -> texts(list).contains("写错了的评论"));
		int before = Integer.parseInt(count(detail));

		// Entry 2 of a parent's comment menu copies the text to the clipboard and shows a toast.
		menu(list, "画得真好！", 2);
		ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
		assertEquals("画得真好！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(app.getString(R.string.comment_copy), ShadowToast.getTextOfLatestToast());

		assertEquals(2, menu(list, "写错了的评论", 0)); // delete and copy on one's own
		// Entry 0 of one's own comment is delete, which asks for confirmation; button1 confirms
		// it.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		waitFor(() -> !texts(list).contains("写错了的评论"));
		assertEquals(String.valueOf(before - 1), count(detail));
		assertFalse(ask(R.string.url_gcommentlist, "grow_id", "11").contains("写错了的评论"));
	}

	@Test
	public void weeklyCommentsPageNewestFirstAndDelete() {
		signIn("teacher", "123456");
		// Posts 21 weekly comments, numbered 0 to 20, one more than a page holds.
		for (int i = 0; i <= 20; i++) {
			ask(R.string.url_postwcomment, "weekly_id", "2", "content", "周评" + i);
		}
		MainActivity main = openMain("teacher", 6, 111, 11);
		((RadioButton) main.findViewById(R.id.main_rb_bottom2)).setChecked(true);
		settle();
		GridView grid = (GridView) main.findViewById(R.id.learning_weekly_fl).findViewById(R.id.homework_lv);
		// The weekly tab loads in the background; the test waits until its first item is weekly 2.
		waitFor(() -> grid.getChildCount() > 0 && ((Learninglist) grid.getItemAtPosition(0)).getWeekly_id() == 2);
		grid.getChildAt(0).findViewById(R.id.learning_weekly_item_ll_comment).performClick();
		CommentListActivity comments = next(main, CommentListActivity.class);
		settle();
		ListView list = (ListView) comments.findViewById(R.id.homework_lv);
		// The first page holds 20 comments, newest first.
		waitFor(() -> texts(list).size() == 20);
		assertEquals("周评20", texts(list).get(0));
		// Scrolling to the last row loads the next page, which holds the one remaining comment,
		// the oldest.
		list.setSelection(list.getAdapter().getCount() - 1);
		until(() -> texts(list).size() == 21);
		assertEquals("周评0", texts(list).get(20));

		// The newest comment is deleted; the one after it must move to the top.
		menu(list, "周评20", 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		waitFor(() -> !texts(list).contains("周评20"));
		assertEquals("周评19", texts(list).get(0));
		assertFalse(ask(R.string.url_weeklycomment, "weekly_id", "2").contains("周评20"));
	}

	@Test
	public void familyModeHandsTheTextToTheFamilyActivityWhichPostsIt() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		((RadioButton) main.findViewById(R.id.main_rb_bottom2)).setChecked(true);
		settle();
		GridView grid = (GridView) main.findViewById(R.id.learning_weekly_fl).findViewById(R.id.homework_lv);
		waitFor(() -> grid.getChildCount() > 1);
		// The second weekly item opens that week's detail, which the server checks below under
		// weekly_id 1.
		shadowOf(grid).performItemClick(1);
		LearningWeeklyDetailActivity week = next(main, LearningWeeklyDetailActivity.class);
		((RadioButton) week.findViewById(R.id.learing_weekly_detail_rb3)).setChecked(true);
		until(() -> week.findViewById(R.id.fragment_family_feedback).getVisibility() == View.VISIBLE);
		week.findViewById(R.id.fragment_family_feedback).performClick();
		// The dialog's image-and-text choice opens SendCommentActivity for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_text).performClick();
		SendCommentActivity send = write(week, "在家也找到了圆形");
		// In this mode the send screen hands the text back in its result intent for the family
		// activity to post.
		assertEquals("在家也找到了圆形", shadowOf(send).getResultIntent().getStringExtra("INTENT_EXTRA_KEY_SENDCOMMENT_CONTENXT"));
		ListView feedback = (ListView) week.findViewById(R.id.family_activities_lv_fb);
		until(() -> feedback.getAdapter() != null
				&& "在家也找到了圆形".equals(((WeeklyFeedback) feedback.getAdapter().getItem(0)).getContent()));
		// The text must arrive as a family feedback entry for the week and must not appear among
		// its weekly comments.
		assertTrue(ask(R.string.url_homework, "weekly_id", "1").contains("在家也找到了圆形"));
		assertFalse(ask(R.string.url_weeklycomment, "weekly_id", "1").contains("在家也找到了圆形"));
	}
}
