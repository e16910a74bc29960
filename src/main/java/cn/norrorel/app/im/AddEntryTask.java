/*
 * On a worker thread, adds jid to the roster in the group named by userId, or moves an entry that
 * already has a group into that group and renames it to nickname. The handler gets 1 on success.
 * It gets -1 when there is no connection or an XMPPException occurs. On success, the roster's
 * current entry for jid is stored in AppContext.rosterEntry.
 */
package cn.norrorel.app.im;

import android.os.Handler;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.api.AppManagers;

import java.util.Collection;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPException;

final class AddEntryTask implements Runnable {
	
	final ContactListManager manager;
	
	private final String userId;
	private final String jid;
	private final String nickname;
	private final Handler handler;
	
	AddEntryTask(ContactListManager manager, String userId, String jid, String nickname,
			Handler handler) {
		this.manager = manager;
		this.userId = userId;
		this.jid = jid;
		this.nickname = nickname;
		this.handler = handler;
	}
	
	@Override
    public final void run() {
		String groups[] = { this.userId };
		// Without a connection there is no roster to change, so the task reports -1 right away.
		if (AppManagers.getXmppConnection() == null) {
			handler.sendEmptyMessage(-1);
			return;
		}
		Roster roster = AppManagers.getXmppConnection().getRoster();
		RosterEntry entry = roster.getEntry(jid);
		// A missing entry, or an entry that belongs to no group, goes through createEntry so it
		// gains the userId group. Only an entry already in some group takes the path below.
		boolean createEntry = false;
		if (entry != null) {
			Collection groupsList = entry.getGroups();
			if (groupsList.size() == 0) {
				createEntry = true;
			}
		} else {
			createEntry = true;
		}
		if (createEntry) {
			try {
				roster.createEntry(jid, nickname, new String[] { this.userId });
			} catch (XMPPException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
				return;
			}
			AppContext.rosterEntry = roster.getEntry(jid);
			handler.sendEmptyMessage(1);
			return;
		}
		// An entry that has groups already: this makes sure the group exists, renames the entry
		// and adds it.
		try {
			// The group is created first when it is absent, because addEntry needs an existing
			// RosterGroup.
			RosterGroup rosterGroup = roster.getGroup(userId);
			if (rosterGroup == null) {
				rosterGroup = roster.createGroup(this.userId);
			}
			if (entry == null) {
				roster.createEntry(jid, nickname, groups);
				roster.getEntry(jid);
			} else {
				entry.setName(nickname);
				rosterGroup.addEntry(entry);
			}
			AppContext.rosterEntry = roster.getEntry(jid);
			handler.sendEmptyMessage(1);
		} catch (XMPPException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-1);
		}
	}
}
