/*
 * Turns a group-chat packet into an incoming ChatMessage with sender, recipient, body and local
 * receive time. It posts the result to ChatClient2.messageHandler with what 1, which keeps it
 * apart from one-to-one messages sent with what 0.
 */
package cn.norrorel.app.im;

import java.util.Date;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

import cn.norrorel.app.model.ChatMessage;

/**
 * 对消息的监听
 *
 */
final class IncomingMessageListener implements PacketListener {

    /**
     * process multichat message
     */
    @Override
    public final void processPacket(Packet packet) {
        if (packet != null) {
            // The cast assumes only Message packets arrive here; any other packet type throws
            // ClassCastException.
            Message message = (Message) packet;
            android.os.Message uiMessage = ChatClient2.messageHandler.obtainMessage();
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setToUser(message.getTo());
            chatMessage.setFromUser(message.getFrom());
            chatMessage.setIncoming(true);
            chatMessage.setDate(ChatClient2.dateFormat.format(new Date(System
                    .currentTimeMillis())));
            chatMessage.setContent(message.getBody());
            uiMessage.what = 1;
            uiMessage.obj = chatMessage;
            ChatClient2.messageHandler.sendMessage(uiMessage);
        }
    }
}
