/*
 * Shared helpers for the chat tests. The app side runs ChatMessageService as 2012001 and reports
 * through a handler that records every message it gets, and the other side, 2012002, is a plain
 * Smack connection to the same server. Call appLogsIn first, since befriend, unfriend and answer
 * use the app's static ChatClient.connection. befriend clears posted before waiting for the friend
 * request, so posted(what) then finds only messages sent after that point.
 */
package cn.norrorel.app.ui.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.enums.ChatType;
import cn.norrorel.app.im.ChatClient;
import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.model.ChatUserItem;
import cn.norrorel.app.model.ResultHolder;
import cn.norrorel.app.model.UserBean;
import cn.norrorel.app.service.ChatMessageService;
import cn.norrorel.app.ui.chat.circle.ChatActivity;

/**
 * The chat's two sides on one prosody: the app, logged in as 2012001 through ChatMessageService
 * (what the main screen starts), and the other user, 2012002, as a plain Smack client.
 */
final class Chat {
	/** What the app posted to its main handler, which stands in for the main screen's. */
	static final List<Message> posted = new ArrayList<Message>();
	/**
	 * Looper recycles each message after handling it, so a copy is kept instead of the original.
	 */
	static final Handler main = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Message copy = new Message();
			copy.copyFrom(msg);
			posted.add(copy);
		}
	};

	/**
	 * Starts ChatMessageService as the main screen does for 2012001, which logs in to chat (once
	 * for the test JVM's sandbox: later starts find the account logged in) and posts 119.
	 */
	static void appLogsIn() throws Exception {
		TestServers.campus();
		TestServers.xmpp();
		UserBean user = UserSession.login("2012001", "123456");
		user.markDone(true);
		user.setPassword("123456");
		AppContext.currentUser = user;
		// The handler is set before the service starts, so its first posts are recorded.
		AppManagers.setHandler(main);
		posted.clear();
		Robolectric.buildService(ChatMessageService.class).create();
		// Either 119 or 17 ends the wait, so a start that does not post 119 still returns; callers
		// check 119 themselves.
		Wait.until(() -> posted(119) != null || posted(17) != null);
	}

	/** The last message with that code the app posted, or null. */
	static Message posted(int what) {
		// Searches from the end, so the most recent message with that code wins.
		for (int i = posted.size() - 1; i >= 0; i--) {
			if (posted.get(i).what == what) {
				return posted.get(i);
			}
		}
		return null;
	}

	/** The single chat with 2012002 as the friends list opens it (UiUtils.showChat). */
	static Intent chatWith() {
		ChatUserItem friend = new ChatUserItem();
		friend.setUserId("2012002@127.0.0.1");
		friend.setUserName("李四");
		ResultHolder holder = new ResultHolder();
		holder.setData(friend);
		return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("chat_type", ChatType.SINGLE).putExtra("to_chat_activity", holder);
	}

	/**
	 * Makes the two users friends both ways: the app asks for the other user, who agrees, and the
	 * other user asks for the app, which agrees as AskSubscribe would.
	 */
	static void befriend(XMPPConnection other) throws Exception {
		// Clearing both rosters first makes the subscription requests go through again even if an
		// earlier test left the two users as friends.
		unfriend(other);
		// The other user grants every subscribe request it receives, as a person accepting the
		// request would.
		other.addPacketListener(p -> {
			if (((Presence) p).getType() == Presence.Type.subscribe) {
				answer(other, p.getFrom(), Presence.Type.subscribed);
			}
		}, new PacketTypeFilter(Presence.class));
		ChatClient.connection.getRoster().createEntry("2012002@127.0.0.1", "李四", new String[] { "同学" });
		// Cleared just before the other user's request, so the wait sees the app's report of this
		// request and not an older one.
		posted.clear();
		other.getRoster().createEntry("2012001@127.0.0.1", "张三", null);
		Wait.until(() -> posted(19) != null);
		answer(ChatClient.connection, "2012002@127.0.0.1", Presence.Type.subscribed);
		// Both sides must see each other online before the friendship counts as complete.
		Wait.until(() -> ChatClient.connection.getRoster().getPresence("2012002@127.0.0.1").isAvailable()
				&& other.getRoster().getPresence("2012001@127.0.0.1").isAvailable());
	}

	/** Takes each user off the other's roster, so that a request goes through again. */
	static void unfriend(XMPPConnection other) throws Exception {
		for (Roster roster : new Roster[] { ChatClient.connection.getRoster(), other.getRoster() }) {
			for (RosterEntry entry : roster.getEntries()) {
				roster.removeEntry(entry);
			}
		}
		// Removals are acknowledged by the server asynchronously, so both rosters are polled until
		// they are empty.
		Wait.until(() -> ChatClient.connection.getRoster().getEntryCount() == 0 && other.getRoster().getEntryCount() == 0);
	}

	static void answer(XMPPConnection from, String to, Presence.Type type) {
		Presence answer = new Presence(type);
		answer.setTo(to);
		from.sendPacket(answer);
	}

	/** The other user, logged in with a plain Smack client. */
	static XMPPConnection other() throws Exception {
		// Connects on port 5222 to the server the app uses and logs in with the resource "phone".
		XMPPConnection connection = new XMPPConnection(new ConnectionConfiguration(AppConfig.serverIp, 5222));
		connection.connect();
		connection.login("2012002", "123456", "phone");
		return connection;
	}
}
