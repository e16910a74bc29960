/*
 * Removes the roster entry for a jid on a worker thread. It posts 20 to the app handler both when
 * the entry is removed and when none exists, since either way the user is absent. Any exception,
 * including a missing connection, posts 21.
 */
package cn.norrorel.app.im;

import cn.norrorel.app.api.AppManagers;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;

final class RemoveEntryTask implements Runnable {
	
	final ContactListManager manager;
	
	private final String userId;
	
	RemoveEntryTask(ContactListManager manager, String user) {
		this.manager = manager;
		userId = user;
	}
	
	@Override
    public final void run() {
		try {
			Roster roster = AppManagers.getXmppConnection().getRoster();
			RosterEntry entry = roster.getEntry(userId);
			if (null == entry) {
				AppManagers.getHandler().sendEmptyMessage(20);
			} else {
				roster.removeEntry(entry);
				AppManagers.getHandler().sendEmptyMessage(20);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppManagers.getHandler().sendEmptyMessage(21);
		}
	}
}
