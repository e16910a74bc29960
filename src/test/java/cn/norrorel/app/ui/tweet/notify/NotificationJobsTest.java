/*
 * Drives the school-notice list screen and the notice detail screen under Robolectric, waiting on
 * view visibility because loading finishes off the main thread. The first test pages the list,
 * uses its long-press menu, loads a second page from the footer, refreshes back to the first page,
 * and taps a row. It then builds the detail screen from the intent that tap started, which is the
 * same path the app takes. The second test removes the active network before opening a detail
 * screen, checks the failure view, restores the network and reloads through that view.
 */
package cn.norrorel.app.ui.tweet.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.model.SimpleNotification;
import cn.norrorel.app.ui.tweet.XLists;

/** School notices: the paged list from the main screen, and a notice's page. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

	@Before
	public void start() throws Exception {
		// Runs before each test, so both tests work against the same server data: six notices on
		// the first page and eight after one more page.
		TestServers.campus();
	}

	@Test
	public void theListPagesRefreshesOffersAMenuOnALongPressAndOpensANoticesPage() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class,
				new Intent(app, NotificationActivity.class)).setup().get();
		Wait.until(() -> list.listView.getVisibility() == View.VISIBLE);
		// Six is the size of the first page, and the footer click below raises the total to eight.
		assertEquals(6, list.adapter.getCount());
		assertEquals("关于期末考试安排的通知", list.adapter.getNotification(0).getTitle());

		// A long press offers sharing and keeping the notice.
		ShadowLooper.idleMainLooper();
		// Child 1 is the first notice's row, since the shared toast below names notice 0; the list
		// therefore holds one view before its data rows.
		assertTrue(list.listView.showContextMenuForChild(list.listView.getChildAt(1)));
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		assertEquals("shared关于期末考试安排的通知", ShadowToast.getTextOfLatestToast());

		// The footer appends the next page instead of replacing the list, which takes the count
		// from 6 to 8.
		XLists.footer(list.listView).performClick();
		Wait.until(() -> list.adapter.getCount() == 8);
		assertEquals("开学注册通知", list.adapter.getNotification(7).getTitle());
		// Pull-to-refresh reloads only the first page and replaces the rows, which is why the
		// count drops back to 6.
		XLists.pullToRefresh(list.listView);
		Wait.until(() -> list.adapter.getCount() == 6);

		XLists.tapRow(list.listView, 1);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(NotificationDetailActivity.class.getName(), open.getComponent().getClassName());
		// The list sends START_METHOD 1, and the second test sets the same value by hand to reach
		// the same loading path.
		assertEquals(1, open.getIntExtra("START_METHOD", 0));
		NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, open)
				.setup().get();
		Wait.until(() -> detail.webView.getVisibility() == View.VISIBLE);
		assertEquals("选课系统开放通知", detail.titleView.getText().toString());
		// The detail screen writes the notice HTML into the app's files directory and loads that
		// file, so the test checks both the URL and the file's text.
		File page = new File(detail.getFilesDir(), "notification_2.html");
		assertEquals("file:///" + page.getAbsolutePath(), shadowOf(detail.webView).getLastLoadedUrl());
		assertTrue(Files.readString(page.toPath()).contains("下学期选课系统将于本周五开放"));
	}

	@Test
	public void aFailedLoadShowsTheRetryViewWhichReloads() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be put back before the retry.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the detail load fails, and the retry view is shown instead of the
		// web view.
		shadowOf(cm).setActiveNetworkInfo(null);
		// The notice id decides the page file name: id 3 produces notification_3.html after the
		// reload.
		SimpleNotification notice = new SimpleNotification(3);
		Intent open = new Intent(app, NotificationDetailActivity.class).putExtra("START_METHOD", 1)
				.putExtra("NotificationActivity_To_NotificationDetailActivity", notice);
		NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, open)
				.setup().get();
		Wait.until(() -> detail.refreshLayout.getVisibility() == View.VISIBLE);
		// The web view stays gone for as long as the retry view is showing.
		assertEquals(View.GONE, detail.webView.getVisibility());
		assertEquals("抱歉,加载数据失败,请刷新后重试", detail.loadingText.getText().toString());

		// The network has to be restored before the click, or the reload would fail again.
		shadowOf(cm).setActiveNetworkInfo(online);
		detail.refreshLayout.performClick();
		Wait.until(() -> detail.webView.getVisibility() == View.VISIBLE);
		assertTrue(shadowOf(detail.webView).getLastLoadedUrl().endsWith("notification_3.html"));
	}
}
