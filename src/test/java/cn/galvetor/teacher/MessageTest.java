/*
 * Robolectric tests for the messages tab, run with the h800dp qualifier; the contacts checks read
 * laid-out child rows, so the number of rows present depends on screen height. Helpers find the
 * visible fragment of a given class through the support fragment manager and read rows either from
 * laid-out children or by having the adapter build each row. Chat bubbles are told apart by
 * whether the avatar is aligned to the right of its parent. Unread counts are fetched once
 * straight from the unread-count request and compared with the badges, so those checks follow
 * whatever that request returns.
 */
package cn.galvetor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.galvetor.teacher.bean.ParentLitBean;
import cn.galvetor.teacher.jewelbox.activity.MusicPlayerActivity;
import cn.galvetor.teacher.ui.activity.BaseWebActivity;
import cn.galvetor.teacher.ui.activity.ChatActivity;
import cn.galvetor.teacher.ui.activity.ClassListActivity;
import cn.galvetor.teacher.ui.activity.MainActivity;
import cn.galvetor.teacher.ui.activity.StudentListActivity;
import cn.galvetor.teacher.ui.fragment.MessageDataFragment;
import cn.galvetor.teacher.ui.fragment.NotificationDataFragment;
import cn.galvetor.teacher.utils.NetUtils;

/** Notifications, the contacts list with unread badges, and the chat with a parent. */
@Config(qualifiers = "h800dp")
public class MessageTest extends AppTest {

	@Test
	public void receivedAndSentNotificationsOpenTheirPages() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		// After the fifth tab is selected, the left title button brings up the notification
		// fragment whose list is read below.
		main.findViewById(R.id.main_rb_bottom5).performClick();
		main.findViewById(R.id.common_view_top_tv_left).performClick();
		ListView received = list(main, NotificationDataFragment.class, R.id.homework_lv);
		// Two received notifications are expected; texts skips rows that lack the content view,
		// such as header rows.
		waitFor(() -> texts(received, R.id.notifi_item_tv_content).size() == 2);
		assertEquals(Arrays.asList("本周五下午召开教研会议。", "端午节放假通知：6月10日放假一天。"),
				texts(received, R.id.notifi_item_tv_content));
		// Click positions include header rows, so the first data row is at getHeaderViewsCount().
		shadowOf(received).performItemClick(received.getHeaderViewsCount());
		// The page is on the code's fixed host; Robolectric's WebView loads nothing.
		BaseWebActivity page = next(main, BaseWebActivity.class);
		// The shadow gives the URL the WebView was last asked to load. It must carry notif_id 2
		// and is_appr 0, and the role name at the end is not checked.
		String url = shadowOf((WebView) page.findViewById(R.id.web_view_wb)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://portal.example/notif/teacher?notif_id=2&is_appr=0&role_name="));
		assertEquals("通知", ((TextView) page.findViewById(R.id.common_view_top_tv_title)).getText().toString());

		// The second control button switches to the sent list with one notification, id 3; its URL
		// is read from the intent's url extra, not from a started page.
		main.findViewById(R.id.learing_weekly_control_rb2).performClick();
		ListView sent = list(main, NotificationDataFragment.class, R.id.homework_lv);
		waitFor(() -> texts(sent, R.id.notifi_item_tv_content).size() == 1);
		shadowOf(sent).performItemClick(sent.getHeaderViewsCount());
		Intent web = shadowOf(main).getNextStartedActivity();
		assertTrue(web.getStringExtra("url"), web.getStringExtra("url")
				.startsWith("http://portal.example/notif/posted?notif_id=3&is_appr=0&role_name="));
	}

	@Test
	public void contactsShowUnreadCountsAndOpeningOneClearsItsBadge() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		// The same unread-count request is made synchronously here; element 1 of the returned
		// array is parsed as the JSON body, and its data object holds both counts.
		JSONObject unread = JSON.parseObject(NetUtils.postRequest(app, R.string.url_noreadnum, new HashMap<>())[1])
				.getJSONObject("data");
		int sum = unread.getIntValue("atme_comment_num") + unread.getIntValue("atme_homework_num");
		TextView total = (TextView) main.findViewById(R.id.main_badge5);
		// With nothing unread the badge text is not checked. Otherwise it must equal the sum, for
		// example 3 comments plus 2 homework gives "5".
		waitFor(() -> sum == 0 || total.getText().toString().equals(String.valueOf(sum)));
		main.findViewById(R.id.main_rb_bottom5).performClick();
		ListView contacts = list(main, MessageDataFragment.class, R.id.common_view_lv);
		// More than five children means the two fixed rows and the four parents are all laid out.
		waitFor(() -> contacts.getChildCount() > 5);
		// Row 0 pairs with the comment count and row 1 with the homework count; count() turns 0
		// into null, which means no badge.
		assertEquals("@我的", text(contacts.getChildAt(0), R.id.message_item_my_text));
		assertEquals(count(unread.getIntValue("atme_comment_num")), badge(contacts.getChildAt(0), R.id.message_item_my_date));
		assertEquals(count(unread.getIntValue("atme_homework_num")),
				badge(contacts.getChildAt(1), R.id.message_item_learningfeedback_date));
		List<String> names = new ArrayList<>();
		// Parent rows start at row 2 and are expected in sorted name order.
		for (int i = 2; i < contacts.getChildCount(); i++) {
			names.add(text(contacts.getChildAt(i), R.id.message_item_tv_name));
		}
		assertEquals(Arrays.asList("Leo妈妈", "Lily妈妈", "Lily爸爸", "Mia妈妈"), names);
		// Row 5 follows the two fixed rows and the three parents before the first M name.
		assertEquals(5, ((SectionIndexer) contacts.getAdapter()).getPositionForSection(13)); // M

		// The first parent has one unread message. Opening that parent's chat passes uid 103, and
		// after 300 ms of main-looper time the badge on that row is gone.
		assertEquals("1", badge(contacts.getChildAt(2), R.id.message_item_tv_content));
		shadowOf(contacts).performItemClick(2);
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(103, ((ParentLitBean) chat.getSerializableExtra("INTENT_EXTRA_KEY_DATA")).getUid());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertNull(badge(contacts.getChildAt(2), R.id.message_item_tv_content));
	}

	@Test
	public void chatWithAParentShowsSendsAndOpensACard() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		main.findViewById(R.id.main_rb_bottom5).performClick();
		ListView contacts = list(main, MessageDataFragment.class, R.id.common_view_lv);
		waitFor(() -> contacts.getChildCount() > 5);
		// Row 3 is the second parent, whose chat holds three seeded messages; the middle one is a
		// song card.
		shadowOf(contacts).performItemClick(3);
		ChatActivity chat = next(main, ChatActivity.class);
		ListView lv = (ListView) chat.findViewById(R.id.chat_lv);
		waitFor(() -> lv.getCount() == 3);
		assertEquals(Arrays.asList("<老师好，Lily今天有点咳嗽。", "<小星星", ">好的，我们会多注意的。"), bubbles(lv));

		EditText input = (EditText) chat.findViewById(R.id.chat_et_content);
		// Sending with an empty input only shows the not-null prompt, so the list stays at three
		// rows.
		chat.findViewById(R.id.chat_tv_send).performClick();
		assertEquals(chat.getString(R.string.prompt_not_null), ShadowToast.getTextOfLatestToast());
		input.setText("明天见");
		chat.findViewById(R.id.chat_tv_send).performClick();
		// Each send adds one row once it completes, so the count is polled rather than read at
		// once.
		waitFor(() -> lv.getCount() == 4);
		input.setText("谢谢您");
		chat.findViewById(R.id.chat_tv_send).performClick();
		waitFor(() -> lv.getCount() == 5);
		assertEquals(Arrays.asList(">明天见", ">谢谢您"), bubbles(lv).subList(3, 5));

		// A second chat activity started with the same intent must rebuild the same five bubbles,
		// so sent messages have to be stored, not only shown.
		ChatActivity again = start(ChatActivity.class, chat.getIntent()).get();
		ListView stored = (ListView) again.findViewById(R.id.chat_lv);
		waitFor(() -> stored.getCount() == 5);
		assertEquals(bubbles(lv), bubbles(stored));

		// Row 1 is the song card. Tapping it opens the music player, whose title is filled in
		// asynchronously.
		shadowOf(stored).performItemClick(1);
		MusicPlayerActivity player = next(again, MusicPlayerActivity.class);
		TextView title = (TextView) player.findViewById(R.id.music_name);
		waitFor(() -> "小星星".equals(title.getText().toString()));
	}

	@Test
	public void contactingAStudentsParentOpensTheChatOrAsksWhichParent() {
		MainActivity main = openMain("teacher", 6, 111, 11);
		main.findViewById(R.id.main_rb_bottom5).performClick();
		// On the fifth tab, the right title button opens a class list that leads to the students
		// and their parents.
		main.findViewById(R.id.common_view_top_tv_right).performClick();
		ClassListActivity classes = next(main, ClassListActivity.class);
		tap(classes, R.id.common_view_lv, 0);
		StudentListActivity students = next(classes, StudentListActivity.class);
		AbsListView grid = (AbsListView) students.findViewById(R.id.homework_lv);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		students.findViewById(R.id.common_view_top_tv_right).performClick(); // 全选 selects no one here

		tap(students, R.id.homework_lv, 2); // Mia: one parent
		// A student with one parent opens the chat directly, with no dialog, so the test waits for
		// the started intent.
		waitFor(() -> shadowOf(students).peekNextStartedActivity() != null);
		ParentLitBean parent = (ParentLitBean) next(students, ChatActivity.class).getIntent()
				.getSerializableExtra("INTENT_EXTRA_KEY_DATA");
		assertEquals(104, parent.getUid());
		assertEquals("Mia", parent.getEn_name());

		tap(students, R.id.homework_lv, 0); // Lily: two parents
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.view_listdialog_ll_bottomBtns) != null);
		// The dialog lists both parents, and picking the second one passes uid 102 to the chat.
		ListView choice = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.view_listdialog_ll_bottomBtns);
		assertEquals(2, choice.getAdapter().getCount());
		shadowOf(choice).performItemClick(1);
		Intent chat = shadowOf(students).getNextStartedActivity();
		assertEquals(102, ((ParentLitBean) chat.getSerializableExtra("INTENT_EXTRA_KEY_DATA")).getUid());
	}

	/**
	 * Waits until the adapter holds more than position rows, so the clicked position is a valid
	 * row.
	 */
	private static void tap(Activity activity, int listId, int position) {
		AbsListView list = (AbsListView) activity.findViewById(listId);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		shadowOf(list).performItemClick(position);
	}

	/** A list in the shown fragment of this class. */
	private static ListView list(MainActivity main, Class<? extends Fragment> cls, int id) {
		// The fragment appears after a transaction, so it is polled for; the lookup then runs
		// again because waitFor keeps only a boolean.
		waitFor(() -> shown(main, cls) != null);
		return (ListView) shown(main, cls).getView().findViewById(id);
	}

	/**
	 * Returns the first fragment that is an instance of cls and visible, so hidden fragments of
	 * the same class are passed over; returns null when there is none.
	 */
	private static Fragment shown(MainActivity main, Class<? extends Fragment> cls) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f) && f.isVisible()) {
				return f;
			}
		}
		return null;
	}

	/** The texts of one view in each row of a list (header and footer rows have none). */
	private static List<String> texts(ListView lv, int id) {
		List<String> out = new ArrayList<>();
		// Rows are built by the adapter with no recycled view instead of being read from laid-out
		// children, so off-screen rows count too. The null check on the adapter is repeated on
		// every step.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (row != null && row.findViewById(id) != null) {
				out.add(text(row, id));
			}
		}
		return out;
	}

	/** Each chat row as "<text" (parent, avatar on the left) or ">text" (mine, on the right). */
	private static List<String> bubbles(ListView lv) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// A right-aligned avatar has a nonzero ALIGN_PARENT_RIGHT entry in its rules array;
			// otherwise the entry is 0.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) row.findViewById(R.id.im_iv_avatar)
					.getLayoutParams();
			out.add((lp.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0 ? ">" : "<")
					+ text(row, R.id.im_tv_content));
		}
		return out;
	}

	private static String text(View row, int id) {
		// Assumes the row has a view with this id and that it is a TextView.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The text of the badge put on this view, or null when none shows. */
	private static String badge(View row, int targetId) {
		// The badge is taken to be the last child of the target view's parent. It counts only if
		// it is a BadgeView and visible, so a hidden badge reads as null, the same as a missing
		// one.
		ViewGroup frame = (ViewGroup) row.findViewById(targetId).getParent();
		View badge = frame.getChildAt(frame.getChildCount() - 1);
		return badge instanceof com.readystatesoftware.viewbadger.BadgeView && badge.getVisibility() == View.VISIBLE
				? ((TextView) badge).getText().toString() : null;
	}

	private static String count(int n) {
		// Gives the badge text a row should show: 0 or less gives null (no badge), and 3 gives
		// "3".
		return n > 0 ? String.valueOf(n) : null;
	}
}
