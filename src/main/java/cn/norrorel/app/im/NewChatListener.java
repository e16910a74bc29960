/*
 * Attaches ChatClient2.messageListener only to chats the other side opened; chats created locally
 * by sendMessage get no listener here.
 */
package cn.norrorel.app.im;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

final class NewChatListener implements ChatManagerListener {
    @Override
    public final void chatCreated(Chat chat, boolean createdLocally) {
        if (!createdLocally) {
            chat.addMessageListener(ChatClient2.messageListener);
        }
    }
}
