/*
 * Passes Smack chat callbacks on to ChatListenerManager, which creates one instance and adds it to
 * every chat it sees created. Each message goes to fireMessageReceived, which runs the registered
 * callbacks and then may post the message to the app handler.
 */
package cn.norrorel.app.im;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.ChatState;
import org.jivesoftware.smackx.ChatStateListener;

/**
 * Passes the messages of a chat on to {@link ChatListenerManager}.
 *
 */
final class ChatStateHandler implements ChatStateListener {
	final ChatListenerManager outer;

	ChatStateHandler(ChatListenerManager outer) {
		this.outer = outer;
	}

	@Override
    public final void processMessage(Chat chat, Message message) {
		outer.fireMessageReceived(chat, message);
	}

	@Override
    public final void stateChanged(Chat chat, ChatState currentState) {
		String userJID = chat.getParticipant();
		if (ChatState.composing.equals(currentState)) {
		}
	}
}
