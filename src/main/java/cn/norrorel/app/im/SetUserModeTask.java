/*
 * Sends an available presence with the given mode over the shared connection on a worker thread;
 * any failure, including a missing connection, is only printed.
 */
package cn.norrorel.app.im;

import org.jivesoftware.smack.packet.Presence;

import cn.norrorel.app.api.AppManagers;

final class SetUserModeTask implements Runnable {
	final ContactListManager listManager;
	private final Presence.Mode mode;
	
	SetUserModeTask(
			ContactListManager contactListManager,
			Presence.Mode paramMode) {
		this.listManager = contactListManager;
		this.mode = paramMode;
	}

	@Override
	public final void run() {
		try {
			// The status text is null and the priority is 1; only the mode varies between calls.
			Presence presence = new Presence(Presence.Type.available, null,
					1, this.mode);
			AppManagers.getXmppConnection().sendPacket(presence);

			System.out
					.println("ContactListManager.setUserMode(...).new Runnable() {...}.run() [setUserMode success]");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
