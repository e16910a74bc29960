/*
 * Holds one static XMPP chat session for the whole process. init binds it to the connection held
 * by ChatClient, connects, and adds presence, chat-creation and roster listeners; after that,
 * sendMessage and sendGroupMessage deliver only a message's text. init must run first, because
 * sendMessage uses the chat manager that init sets and the listeners read uiHandler. Incoming
 * traffic leaves through the listener classes via the static handlers here, and each handler must
 * be assigned before its listener fires.
 */
package cn.norrorel.app.im;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.norrorel.app.AppException;
import cn.norrorel.app.model.ChatMessage;

import java.text.SimpleDateFormat;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.muc.MultiUserChat;

public final class ChatClient2 {
    static String TAG = "ChatClient";
    /**
     * Records which connection the listeners were added to; init compares it with
     * ChatClient.connection to detect a new login.
     */
    private static XMPPConnection connection = null;
    private static ChatManager chatManager = null;
    private static Chat chat = null;
    @SuppressWarnings("unused")
    private static ChatMessageHandler chatListener = null;
    static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
    @SuppressWarnings("unused")
    private static Context context = null;
    static Handler messageHandler = null;
    private static MultiUserChat groupChat = null;
    private static IncomingMessageListener packetListener = null;
    static Handler uiHandler = null;
    static ChatMessageForwarder messageListener = null;

    /**
     * Calling init again on the same connection only updates uiHandler and reconnects if needed,
     * so the listeners are not added twice.
     */
    public static void init(Handler uiHandler) throws XMPPException {
        ChatClient2.uiHandler = uiHandler;
        if (connection != ChatClient.connection) {
            // Borrows the connection held by ChatClient, the current login's.
            connection = ChatClient.connection;
            // Clearing these forces the listener setup below to run for the new connection and
            // drops any chat tied to the old one.
            chatManager = null;
            chat = null;
        }
        if (!connection.isConnected())
            connection.connect();
        if (chatManager != null)
            // The listeners are already on this connection.
            return;
        chatManager = connection.getChatManager();
        PacketTypeFilter packetTypeFilter_presence = new PacketTypeFilter(
                Presence.class);
        // These listeners are added once per connection.
        connection.addPacketListener(new SubscribePacketListener(),
                packetTypeFilter_presence);

        chatManager.addChatListener(new NewChatListener());
        Roster roster = connection.getRoster();
        if (roster != null) {
            Log.d(TAG, "roster listner added");
            roster.addRosterListener(new RosterChangeListener());

        }

    }

    /** send group message
     * @param chatMessage
     * @throws AppException
     */
    public static void sendGroupMessage(ChatMessage chatMessage)
            throws AppException {
        if (groupChat == null)
            throw new NullPointerException("chat object is null!!!");
        if (!connection.isConnected()) {
            try {
                connection.connect();
            } catch (XMPPException e) {
                e.printStackTrace();
            }
        }
        try {
            groupChat.sendMessage(chatMessage.getContent());
        } catch (XMPPException e) {
            throw AppException.wrap(new Exception("消息发送失败"));
        }
    }

    public static void sendMessage(String to_user, ChatMessage chatMessage)
            throws AppException {

        // The content goes to to_user through a chat opened for that participant, and only the
        // content is sent.
        if (to_user == null)
            throw new NullPointerException("the to_user can not be null");
        // The cached chat is reused while messages go to the same participant, and a different
        // participant replaces it. For example, sending to a, then b, then a again creates three
        // chats.
        if (chat == null || !to_user.equals(chat.getParticipant()))
            chat = chatManager.createChat(to_user, null);

        // A failed reconnect is only printed. The send is still attempted, and if it fails the
        // error surfaces as an AppException.
        if (!connection.isConnected()) {
            try {
                connection.connect();
            } catch (XMPPException e) {
                e.printStackTrace();
            }
        }
        try {
            chat.sendMessage(chatMessage.getContent());
        } catch (XMPPException e) {
            throw AppException.wrap(new Exception("消息发送失败"));
        }
    }
}
