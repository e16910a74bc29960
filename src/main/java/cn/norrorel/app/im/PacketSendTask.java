/*
 * Sends one prepared XMPP packet on a worker thread. Any failure, including a missing connection,
 * is only printed, and no result is reported back.
 */
package cn.norrorel.app.im;

import cn.norrorel.app.api.AppManagers;

import org.jivesoftware.smack.packet.Message;

final class PacketSendTask implements Runnable {
	final ChatListenerManager manager;
	private final Message message;

	PacketSendTask(ChatListenerManager manager, Message message) {
		this.manager = manager;
		this.message = message;
	}

	@Override
    public final void run() {
		try {
			AppManagers.getXmppConnection().sendPacket(message);
		} catch (Exception exce) {
			exce.printStackTrace();
		}
	}
}
