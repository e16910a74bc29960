/*
 * Converts a one-to-one chat message into an incoming ChatMessage of category 1, stamped with the
 * local receive time as MM-dd HH:mm:ss. It posts the result to ChatClient2.messageHandler with
 * what 0, so that handler must be set before a message arrives.
 */
package cn.norrorel.app.im;

import java.util.Date;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

import cn.norrorel.app.model.ChatMessage;

/**
 * 用于单用户消息的处理
 *
 */
final class ChatMessageHandler implements MessageListener {
	@Override
	public final void processMessage(Chat chat, Message message) {
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setFromUser(message.getFrom());
		chatMessage.setContent(message.getBody());
		chatMessage.setDate(ChatClient2.dateFormat.format(new Date(System
				.currentTimeMillis())));
		chatMessage.setIncoming(true);
		chatMessage.setMsgCategory(1);
		chatMessage.setIncoming(true);
		android.os.Message uiMessage = ChatClient2.messageHandler.obtainMessage();
		uiMessage.what = 0;
		uiMessage.obj = chatMessage;
		ChatClient2.messageHandler.sendMessage(uiMessage);
	}
}
