/*
 * Sends an unsubscribe presence to one address on a worker thread and logs success once sendPacket
 * returns. A missing connection makes this throw on the worker thread, and nothing here catches
 * it.
 */
package cn.norrorel.app.im;

import android.util.Log;

import cn.norrorel.app.api.AppManagers;

import org.jivesoftware.smack.packet.Presence;

final class UnsubscribeTask implements Runnable {
	
	final ContactListManager manager;
	
	private final String userId;
	
	UnsubscribeTask(ContactListManager manager, String user) {
		this.manager = manager;
		userId = user;
	}

	@Override
    public final void run() {
		Presence presence = new Presence(Presence.Type.unsubscribe);
		presence.setTo(userId);// xxx@domain
		AppManagers.getXmppConnection().sendPacket(presence);
		Log.d("ContactListManager", "unsubsribe user success");
	}
}
