/*
 * Robolectric tests for the messages screens of seed user 2012002, run against the test campus
 * server. The first test opens the list as the main screen does and refreshes it. It then switches
 * the filter to all messages so a type-5 notice appears, taps it to open the notice and mark it
 * read on the server, and checks the third menu item. The second opens the list as a push does and
 * checks that the message is kept in MessageDao, becomes read there and in the list when tapped,
 * and shows in its detail.
 */
package cn.norrorel.app.ui.tweet.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norrorel.app.AppException;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.TestUser;
import cn.norrorel.app.Wait;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.database.MessageDao;
import cn.norrorel.app.model.MessageBean;
import cn.norrorel.app.model.MobileMessage;
import cn.norrorel.app.ui.tweet.XLists;
import cn.norrorel.app.ui.tweet.notify.NotificationDetailActivity;
import cn.norrorel.app.util.UiUtils;

/** My messages: the typed list with its filter, and the pushed messages kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageJobsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestServers.campus();
		TestUser.ready("2012002");
	}

	/**
	 * Finds a message's read flag in the server's first page of six; a missing id or a failed call
	 * throws AssertionError, so the wait stops with an error instead of getting false.
	 */
	private static boolean readOnServer(long recordId) {
		try {
			for (Object m : ApiClient.getAllMessagesList("2012002", 1, 6)) {
				if (((MobileMessage) m).getRecordId() == recordId) {
					return ((MobileMessage) m).isRead();
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("no message " + recordId);
	}

	/**
	 * Messages stored on the device for 2012002; the checked AppException becomes an
	 * AssertionError so this can run inside wait lambdas.
	 */
	private List<?> kept() {
		try {
			return MessageDao.loadMessages(app, "2012002");
		} catch (AppException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Position of the first message of a type among the list's typed messages, or -1 if there is
	 * none.
	 */
	private static int indexOfType(MyMessageActivity list, int type) {
		for (int i = 0; i < list.typedMessages.size(); i++) {
			if (((MobileMessage) list.typedMessages.get(i)).getTypeId() == type) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void theListRefreshesAndItsFilterMarksATappedNoticeReadAndOpensIt() throws Exception {
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		UiUtils.showMessages(main); // the main screen's "my messages"
		MyMessageActivity list = Robolectric.buildActivity(MyMessageActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		Wait.until(() -> list.listView.getVisibility() == View.VISIBLE && !list.typedMessages.isEmpty());
		assertEquals("我的私信", list.titleView.getText().toString());
		// The starting filter, titled 我的私信, has no type-5 message.
		assertEquals(-1, indexOfType(list, 5));
		list.findViewById(R.id.ly_detail_refresh).performClick(); // the title bar's 刷新
		// The refresh hides the list at once and shows it again after reloading.
		assertEquals(View.GONE, list.listView.getVisibility());
		Wait.until(() -> list.listView.getVisibility() == View.VISIBLE && !list.typedMessages.isEmpty());

		list.titleView.performClick();
		ListView menu = list.popupWindow.getContentView().findViewById(R.id.pop_list);
		menu.performItemClick(null, 0, 0); // 全部消息
		Wait.until(() -> indexOfType(list, 5) >= 0);
		assertEquals("全部消息", list.titleView.getText().toString());

		// Tapping the notice opens NotificationDetailActivity with START_METHOD 2 and reports the
		// notice read.
		XLists.tapRow(list.listView, indexOfType(list, 5));
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(NotificationDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("START_METHOD", 0));
		// The server's record 4 must turn read after the tap.
		Wait.until(() -> readOnServer(4));
		NotificationDetailActivity notice = Robolectric.buildActivity(NotificationDetailActivity.class, open)
				.setup().get();
		Wait.until(() -> "选课系统开放通知".equals(((TextView) notice.findViewById(R.id.notifify_detail_title)).getText().toString()));

		list.titleView.performClick();
		((ListView) list.popupWindow.getContentView().findViewById(R.id.pop_list)).performItemClick(null, 2, 2);
		// Menu item 2 starts a screen with startmethod 1, the value the push in the other test
		// uses.
		assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("startmethod", 0));
	}

	@Test
	public void aPushedMessageIsKeptReportedAndReadInItsDetail() throws Exception {
		Intent push = new Intent(app, MyMessageActivity.class).putExtra("startmethod", 1)
				.putExtra("datas_exttras", "{\"id\":1}");
		MyMessageActivity list = Robolectric.buildActivity(MyMessageActivity.class, push).setup().get();
		// One message is shown and one is kept on the device.
		Wait.until(() -> list.adapter.getCount() == 1 && kept().size() == 1);

		XLists.tapRow(list.listView, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(MyMessageDetail.class.getName(), open.getComponent().getClassName());
		// Both the list's copy and the kept copy must become read.
		Wait.until(() -> ((MessageBean) list.messages.get(0)).isRead()); // reported to the server
		Wait.until(() -> ((MessageBean) kept().get(0)).isRead());

		MyMessageDetail detail = Robolectric.buildActivity(MyMessageDetail.class, open).setup().get();
		assertEquals("欢迎使用掌上校园，有问题请在设置中反馈。",
				((TextView) detail.findViewById(R.id.content)).getText().toString());
	}
}
