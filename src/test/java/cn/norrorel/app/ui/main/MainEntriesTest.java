/*
 * Checks that each entry on the main screen's tabs starts the right activity, shows a toast or
 * opens a dialog. Every test starts from a freshly logged-in main screen. tap and row click a view
 * or a list row, then hand over to opened, which takes and removes the next queued activity start.
 * The freshman test also fetches each loaded page from the server, and the fellow search turns a
 * province wheel inside a dialog.
 */
package cn.norrorel.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.R;
import cn.norrorel.app.ui.web.WebViewActivity;

/** Every entry on the tabs opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainEntriesTest {
	private static final String UI = "cn.norrorel.app.ui.";
	private MainActivity main;

	@Before
	public void open() throws Exception {
		main = MainScreenTest.openAfterLogin();
	}

	private String opened() {
		Intent next = shadowOf(main).getNextStartedActivity();
		// This assumes the started class sits under UI, so
		// cn.norrorel.app.ui.tweet.lesson.TodayLessonActivity becomes
		// tweet.lesson.TodayLessonActivity. If nothing was started, the next intent is null and
		// this line throws.
		return next.getComponent().getClassName().substring(UI.length());
	}

	private String tap(int view) {
		main.findViewById(view).performClick();
		return opened();
	}

	private String row(int list, int position) {
		AdapterView<?> rows = main.findViewById(list);
		// The clicked row's view is taken from the list's children, and the row id passed is the
		// same as its position.
		rows.performItemClick(rows.getChildAt(position), position, position);
		return opened();
	}

	@Test
	public void theTweetQueryAppAndChatEntriesOpenTheirScreens() {
		assertEquals("tweet.notify.NotificationActivity", tap(R.id.tweet_school_notification));
		assertEquals("tweet.lesson.TodayLessonActivity", tap(R.id.tweet_lesson));
		assertEquals("tweet.play.PlayActivity", tap(R.id.tweet_advertisment));
		assertEquals("tweet.message.MyMessageActivity", tap(R.id.tweet_msg));
		assertEquals("tweet.activity.CampusActivity", tap(R.id.tweet_activity));
		assertEquals("tweet.enter.EntertainmentActivity", tap(R.id.tweet_play));
		assertEquals("tweet.parttime.PartTimeJobActivity", tap(R.id.tweet_msg_parttime_job));
		assertEquals("tweet.order.Order", tap(R.id.tweet_order));

		assertEquals("query.grade.GradeActivity", row(R.id.gv_query, 0));
		assertEquals("main.dialog.LessonQueryActivity", row(R.id.gv_query, 1));
		assertEquals("query.exam.ExamQuery", row(R.id.gv_query, 2));
		assertEquals("query.book.BorrowBookListActivity", row(R.id.gv_query, 3));
		assertEquals("query.card.ActivityCardQuery", tap(R.id.query_card));

		assertEquals("app.location.LocationActivity", row(R.id.app_utils, 0));
		assertEquals("app.contact.MyContactActivity", row(R.id.app_utils, 1));
		assertEquals("app.barcode.CaptureActivity", row(R.id.app_utils, 2));
		assertEquals("app.lesson.AaoMenuList", row(R.id.app_utils, 3));
		assertEquals("app.lib.LibMenuList", row(R.id.app_utils, 4));
		assertEquals("tweet.network.NetworkProcess", row(R.id.app_utils, 5));
		assertEquals("app.contact.MyContactActivity", tap(R.id.ll_quick_contact));

		assertEquals("chat.room.OneClassActivity", row(R.id.ca_chat_nearby, 0));
		assertEquals("chat.room.NearByActivity", row(R.id.ca_chat_nearby, 1));
		assertEquals("chat.room.QueryUser", row(R.id.ca_query_user, 0));
		assertEquals("chat.circle.SchoolConnectionsActivity", tap(R.id.ll_myfriends));
		assertEquals("chat.circle.MyConnectionsActivity", tap(R.id.ll_campus_myfriends));

		// The fifth query row starts no screen and only shows a toast, so it is clicked directly;
		// row would fail on the missing intent.
		AdapterView<?> query = main.findViewById(R.id.gv_query);
		query.performItemClick(query.getChildAt(4), 4, 4);
		assertEquals("正在测试中...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFreshmanPagesOpenInTheBrowserFromTheServer() throws Exception {
		// These are parallel arrays: titles[i] is the heading the browser screen shows for row i,
		// and pages[i] is the start of the HTML title served at the URL it loads.
		String[] titles = { "致新生的一封信", "新生导航", "校车时刻表" };
		String[] pages = { "校报", "校园导航", "校车时刻表" };
		for (int i = 0; i < 3; i++) {
			AdapterView<?> rows = main.findViewById(R.id.app_freshman);
			rows.performItemClick(rows.getChildAt(i), i, i);
			// The intent that the freshman row started is used to build the browser screen, and
			// the URL it loaded is then read back.
			WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
					shadowOf(main).getNextStartedActivity()).setup().get();
			assertEquals(titles[i], ((TextView) web.findViewById(R.id.detail_title)).getText().toString());
			String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
			// The page is actually fetched, so the check covers what the server serves and not
			// only that a URL was set.
			try (InputStream page = new URL(url).openStream()) {
				String html = new String(page.readAllBytes(), "UTF-8");
				assertTrue(html, html.contains("<title>" + pages[i]));
			}
		}
	}

	@Test
	public void theFellowSearchAsksForAProvinceAndListsItsPeople() {
		((AdapterView<?>) main.findViewById(R.id.ca_query_user)).performItemClick(null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		View wheel = dialog.findViewById(R.id.province);
		// A press, a 40-pixel upward drag and a release, spread over two seconds of event time,
		// turn the province wheel before the dialog is confirmed. The expected area code is the
		// one that this selection sends.
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, 60, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, 60, 0));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the confirm click posted to the main looper, so the results screen
		// has been started before its intent is read.
		ShadowLooper.idleMainLooper();
		Intent area = shadowOf(main).getNextStartedActivity();
		assertEquals(UI + "chat.room.QueryUserResult", area.getComponent().getClassName());
		assertEquals(2, area.getIntExtra("START_METHOD", 0));
		assertEquals("50", area.getStringExtra("AREACODE"));
	}
}
