/*
 * Starts the campus and chat test servers, stores a login, and opens the main screen as after a
 * real login. It then creates the chat service the screen asked for and waits until the screen's
 * room list is ready and its loading view is hidden.
 */
package cn.norrorel.app.ui.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.service.ChatMessageService;

/** The main screen starts the chat login, and its chat page then lists the friends. */
@RunWith(RobolectricTestRunner.class)
public class ChatFromMainTest {

	@Test
	public void theMainScreenLogsInToChatAndLoadsTheFriends() throws Exception {
		TestServers.campus();
		TestServers.xmpp();
		Application app = RuntimeEnvironment.getApplication();
		// A stored login is needed for the main screen to ask for the chat service at all.
		LoggedIn.as(app, "2012001", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("REDIRECT_TYPE", 2)).setup().get();

		// Started services are only recorded, not run, and others may come first, so the queue is
		// drained until the chat service's intent turns up.
		Intent chat = shadowOf(app).getNextStartedService();
		while (!ChatMessageService.class.getName().equals(chat.getComponent().getClassName())) {
			chat = shadowOf(app).getNextStartedService();
		}
		// Creating the service by hand lets it log in to chat and deliver the friends back to the
		// screen.
		Robolectric.buildService(ChatMessageService.class, chat).create();
		Wait.until(() -> main.roomListReady && main.loadingLayout.getVisibility() == View.GONE);
		assertTrue(main.contactManager != null);
	}
}
