/*
 * A static, app-wide holder of one XMPP connection. login replaces the connection when the account
 * changes. addUser works on whatever connection login left, so it needs an earlier successful
 * login.
 */
package cn.norrorel.app.im;

import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.util.JidUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The connection to the chat server at the app's XMPP host (AppConfig.serverIp, which is also the
 * XMPP domain, and AppConfig.serverPort), logged in with the app's own account.
 */
public final class ChatClient {
	/**
	 * Shared by the whole app and null until the first login. After a failed connect or login it
	 * holds the new, unauthenticated connection.
	 */
	public static XMPPConnection connection = null;

	/**
	 * Connects and logs in, unless this account is logged in already; an earlier account's
	 * connection is closed. New contact and chat managers are attached to the connection before the
	 * login, so that the roster starts in manual subscription mode and requests and chats from then
	 * on reach the app's handler.
	 */
	public static void login(String loginId, String pwd) throws XMPPException {
		// parseName keeps the part before '@', so user "1001@host/Smack" matches loginId "1001".
		// An earlier failed attempt is not authenticated, so it is tried again.
		if (connection != null && connection.isAuthenticated()
				&& loginId.equals(StringUtils.parseName(connection.getUser()))) {
			return;
		}
		if (connection != null) {
			connection.disconnect();
		}
		connection = new XMPPConnection(new ConnectionConfiguration(AppConfig.serverIp, AppConfig.serverPort));
		connection.connect();
		AppManagers.setChatManagers(new ContactListManager(), new ChatListenerManager());
		connection.login(loginId, pwd);
	}

	/**
	 * Asks user (a user id) to be a friend: a roster entry named note in the given groups, and a
	 * subscription request.
	 */
	public static void addUser(String user, String note, String[] groups) throws XMPPException {
		connection.getRoster().createEntry(JidUtils.toJid(user), note, groups);
	}
}
