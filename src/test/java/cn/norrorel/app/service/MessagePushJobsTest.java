package cn.norrorel.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.receiver.MessageReceiver;
import cn.norrorel.app.ui.tweet.message.MyMessageActivity;
import cn.norrorel.app.util.MetaDataReader;

import com.baidu.android.pushservice.PushManager;

/** The unread-message poll with its notification, and push: ids uploaded, a notification click opens my messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void login() throws Exception {
		TestServers.campus();
		AppContext.currentUser = UserSession.login("2012001", "123456");
	}

	@Test
	public void thePollNotifiesTheUnreadCountWithTheBeepAndStopsWithTheService() throws Exception {
		// Hours 0 to 24 cover the whole day, so the result does not depend on when the test runs.
		AppContext.currentUser.setStartHour(0);
		AppContext.currentUser.setEndHour(24);
		int unread = ApiClient.getUserMessages("2012001");
		// The count is static and survives between tests, so it is reset to keep earlier state out
		// of this run.
		MessageReceiver.lastCount = 0;
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		ServiceController<MeeageService> service = Robolectric.buildService(MeeageService.class).create();
		// Exactly one notification must be posted for the unread messages.
		Wait.until(() -> shadowOf(notifications).size() == 1);
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("您有 " + unread + " 条新信息", shadowOf(shown).getContentText().toString());
		assertEquals(Uri.parse("android.resource://cn.norrorel.app/" + R.raw.beep), shown.sound);
		// The notification's PendingIntent is unwrapped to the intent it would send.
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(MyMessageActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(3, open.getIntExtra("startmethod", 0));

		// pollThread is private. Reflection reads it before destroy, so the test can wait on that
		// same thread afterwards.
		Field poll = MeeageService.class.getDeclaredField("pollThread");
		poll.setAccessible(true);
		Thread thread = (Thread) poll.get(service.get());
		service.destroy();
		// Gives the thread up to three seconds to end after the service is destroyed.
		thread.join(3000);
		assertTrue(!thread.isAlive());
	}

	@Test
	public void pushIdsAreUploadedAndANotificationClickOpensMyMessages() throws Exception {
		PushManager.startWork(app, 0, MetaDataReader.getMetaData(app, "api_key"));
		Wait.until(() -> uploaded("2012001"));

		// The broadcast is limited to the app's package. The looper is idled afterwards so the
		// receiver runs before the started activity is read.
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
				.setPackage(app.getPackageName()).putExtra("notification_title", "考试安排")
				.putExtra("notification_content", "期末考试下周开始").putExtra("extra_extra_custom_content", "{\"id\":2}"));
		ShadowLooper.idleMainLooper();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(MyMessageActivity.class.getName(), open.getComponent().getClassName());
		// A push click uses a different action and startmethod value from a poll notification. Its
		// custom content arrives under "datas_exttras".
		assertEquals("cdutapp.pushmessage", open.getAction());
		assertEquals(1, open.getIntExtra("startmethod", 0));
		assertEquals("期末考试下周开始", open.getStringExtra("notification_content"));
		assertEquals("{\"id\":2}", open.getStringExtra("datas_exttras"));
	}

	private static boolean uploaded(String user) {
		try {
			JSONArray ids = TestServers.table("pushids");
			for (int i = 0; i < ids.length(); i++) {
				// Both conditions must hold, so a row with the user's name but an empty regid does
				// not count.
				if (user.equals(ids.getJSONObject(i).getString("username"))
						&& !ids.getJSONObject(i).getString("regid").isEmpty()) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
