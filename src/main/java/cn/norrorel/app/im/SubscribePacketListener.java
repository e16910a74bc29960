/*
 * Watches the presence packets that ChatClient2.init routes here. For subscribe requests, it logs
 * the packet's XML and string forms, then fills a Bundle with the sender's full address as userid
 * and its local part as nickname.
 */
package cn.norrorel.app.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 监听用户是否有订阅消息 请求添加好友
 *
 */
final class SubscribePacketListener implements PacketListener {
    @Override
    public final void processPacket(Packet packet) {
        Presence presence = (Presence) packet;
        // Presence packets of any other type are skipped without logging.
        if (presence.getType().equals(Presence.Type.subscribe)) {
            Log.d(ChatClient2.TAG, "==================processPacket() print======================");
            Log.d(ChatClient2.TAG, "toxml:[" + packet.toXML() + "]");
            Log.d(ChatClient2.TAG, "to string[" + packet.toString() + "]");
            String userId = packet.getFrom();
            // The Bundle is filled only when the sender address is non-empty.
            if (!TextUtils.isEmpty(userId)) {
                String nickName = StringUtils.parseName(packet.getFrom());
                Bundle bundle = new Bundle();
                bundle.putString("userid", userId);
                bundle.putString("nickname", nickName);
            }
        }
    }
}
