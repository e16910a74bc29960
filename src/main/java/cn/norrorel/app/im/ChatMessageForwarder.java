/*
 * Relays each chat message to ChatClient2.uiHandler as a what-16 message. Its obj is a map holding
 * the participant's name before "@", the thread id, the local parts of the to and from addresses,
 * and the body. NewChatListener attaches this forwarder to chats opened by the other side.
 */
package cn.norrorel.app.im;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 用于ui message 转发
 *
 */
final class ChatMessageForwarder implements MessageListener {
    @Override
    public final void processMessage(Chat chat, Message message) {
        Log.d(ChatClient2.TAG,
                "received a  message chat[particepaint=" + chat.getParticipant()
                + " ] [msg=" + message.getBody() + "]");
        Log.d(ChatClient2.TAG, "fromnickname[" + StringUtils.parseName(message.getFrom())
                + "] toNickName[" + StringUtils.parseName(message.getTo()) + "]");
        android.os.Message uiMessage = ChatClient2.uiHandler.obtainMessage();
        Map map = new HashMap<String, String>();
        // For a participant "alice@host/res", chatTo is "alice". A participant with no "@" makes
        // indexOf return -1, and substring then throws.
        map.put("chatTo",
                chat.getParticipant().substring(0,
                        chat.getParticipant().indexOf("@")));
        map.put("chatThreadId", chat.getThreadID());
        map.put("toNickName", StringUtils.parseName(message.getTo()));
        map.put("fromNickName", StringUtils.parseName(message.getFrom()));
        map.put("body", message.getBody());
        uiMessage.obj = map;
        uiMessage.what = 16;// 消息回调
        ChatClient2.uiHandler.sendMessage(uiMessage);

    }
}
