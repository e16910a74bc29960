package cn.norrorel.app.im;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.JidUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;

/**
 * <p>
 * Class 'ContactListManager' is responsible for all roster(contacts list)
 * interaction.
 * </p>
 *
 */
public final class ContactListManager implements RosterListener {
	static XMPPConnection connection = null;

	private final boolean enabled = true;

	private final String TAG = "ContactListManager";

	/**
	 * Constructor.
	 */
	public ContactListManager() {
		// This is a global setting, so subscribe requests are not auto-accepted and reach
		// PresenceSubscribeListener instead.
		Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
		PacketTypeFilter packetTypeFilter_presence = new PacketTypeFilter(
				Presence.class);
		XMPPConnection connection = AppManagers.getXmppConnection();
		// Without a connection, the listener is never added, and subscription requests go unseen.
		if (connection == null) {
			Log.e(TAG, "addSubsribeListener failed caused by null XMPPConnection");
		} else {
			connection.addPacketListener(
					new PresenceSubscribeListener(this),
					packetTypeFilter_presence);
		}
		// The field is static, so the latest construction replaces the connection for every
		// instance.
		ContactListManager.connection = AppManagers.getXmppConnection();
	}
	
	/**
	 * 获得该用户好友列表分组信息
	 * @return
	 */
	public static List getGroupNames() {
		// The connection must not be null. When there are no groups, this returns null rather than
		// an empty list.
		XMPPConnection connection = AppManagers.getXmppConnection();
		Roster roster = connection.getRoster();
		Collection<RosterGroup> entryGroups = roster.getGroups();
		if (entryGroups == null || entryGroups.isEmpty()) {
			return null;
		}
		List groupName = new ArrayList<String>();
		for (RosterGroup group : entryGroups) {
			groupName.add(group.getName());
		}
		return groupName;
	}

	/**
	 * Returns the connection, fetching it again when it is missing or no
	 * longer connected.
	 */
	XMPPConnection getConnection() {
		// A stale or missing connection is fetched again from AppManagers.
		if (connection == null || !connection.isConnected()) {
			connection = AppManagers.getXmppConnection();
		}
		return connection;
	}

	/**
	 * Loads the roster on a background thread.
	 */
	public final void loadRoster(Handler handler, Context context) {
		// The roster loads on its own thread, so this returns before the roster is ready.
		new Thread(new RosterInitTask(this, handler, context)).start();
	}

	@Override
	public void presenceChanged(Presence presence) {
	}

	@Override
	public void entriesAdded(Collection addresses) {
		
	}

	@Override
	public void entriesDeleted(Collection addresses) {
		
	}

	@Override
	public void entriesUpdated(Collection addresses) {
		
	}

	/**
	 * 取消订阅
	 * @param user
	 */
	public final void unsubscribe(String user) {
		// user must already be a full JID, because no conversion is done here, unlike
		// removeFriend.
		new Thread(new UnsubscribeTask(this, user)).start();

	}

	public final void createGroup(String groupName, Handler handler) {
		// Blank names are skipped silently, and the handler gets nothing.
		if (!CommonUtils.isBlank(groupName))
			new Thread(new CreateGroupTask(this, groupName, handler)).start();
	}

	/**
	 * 向用户发送好友请求
	 * @param userId
	 * @param name
	 * @param status
	 * @param context
	 */
	public final void addFriend(final String userId, final String name,
			final String status, final Context context) {

		// The handler is built on the calling thread, which therefore needs a Looper.
		AddFriendHandler addFriendHandler = new AddFriendHandler(this, context);
		// The task's parameters are shifted: status becomes its group name, userId its JID, and
		// name its nickname.
		new Thread(new AddEntryTask(this, status, userId, name,
				addFriendHandler)).start();

	}

	/**
	 * 设置自己为在线状态()
	 */
	public final void setPresenceMode(final Presence.Mode mode) {
		// The mode change runs on a new thread, so this returns at once.
		new Thread(new SetUserModeTask(this, mode)).start();

	}

	/**
	 * Removes a user from the roster. This is done by removing the related
	 * roster entry.
	 *
	 * @param user
	 *            the userID ex: john, not john@jivesoftware.com.
	 */
	public final void removeFriend(String user) {
		// Get the jid.
		final String jid = JidUtils.toJid(user);
		// The roster is keyed by full JID, so the bare user id is converted first.
		new Thread(new RemoveEntryTask(this, jid)).start();
	}
}
