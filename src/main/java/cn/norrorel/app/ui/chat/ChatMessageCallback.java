/*
 * The single method gets each incoming Smack message. Returning true tells the caller the message
 * was not shown, so the app should notify.
 */
package cn.norrorel.app.ui.chat;

import org.jivesoftware.smack.packet.Message;

/**
 * Told of each chat message that arrives (ChatListenerManager). Returns true when the message was
 * not shown, so that the app notifies about it.
 */
public interface ChatMessageCallback {
	boolean onChatMessage(Message message);
}
