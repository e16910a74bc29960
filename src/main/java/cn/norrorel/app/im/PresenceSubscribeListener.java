/*
 * Receives presence packets through the filter ContactListManager registers. For each subscribe
 * request, it posts a what-19 message to the app handler carrying a Bundle with the requester's
 * user id, nickname and full jid.
 */
package cn.norrorel.app.im;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.norrorel.app.api.AppManagers;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Forwards subscription requests to the app handler.
 *
 */
final class PresenceSubscribeListener implements PacketListener {
	
	final ContactListManager manager;
	
	PresenceSubscribeListener(ContactListManager manager) {
		this.manager = manager;
	}
	
	/**
	 * @see org.jivesoftware.smack.PacketListener#processPacket(org.jivesoftware.smack.packet.Packet)
	 */
	@Override
	public final void processPacket(Packet packet) {
		Presence presence = (Presence) packet;
		// Other presence types, such as available or unsubscribe, pass through without effect.
		if (presence.getType().equals(Presence.Type.subscribe)) {
			// packet.getFrom是全称jid形式
			String userId = StringUtils.parseName(presence.getFrom());
			// xxx@domain
			if (!TextUtils.isEmpty(userId)) {
				// The nickname is parsed from the same address as userId, so for "bob@host/res"
				// both are "bob", while jid keeps "bob@host/res".
				String nickName = StringUtils.parseName(packet.getFrom());
				Message message = AppManagers.getHandler().obtainMessage();
				message.what = 19;
				Bundle bundle = new Bundle();
				bundle.putString("userid", userId);
				bundle.putString("nickname", nickName);
				bundle.putString("jid", presence.getFrom());
				message.obj = bundle;
				AppManagers.getHandler().sendMessage(message);
			}
		}
	}
}
