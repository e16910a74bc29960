/*
 * Gives static access to the chat-side managers and to the main screen's Handler. Most getters
 * create their object on first use. setChatManagers and setHandler overwrite the stored
 * references, so any later getter returns the injected object. getHandler returns null until
 * setHandler has run.
 */
package cn.norrorel.app.api;

import android.os.Handler;

import cn.norrorel.app.im.ChatListenerManager;
import cn.norrorel.app.im.ConnectionHolder;
import cn.norrorel.app.im.ContactListManager;
import cn.norrorel.app.im.MucChatManager;
import cn.norrorel.app.im.ReservedHolder;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 全局管理器的访问入口
 */
public final class AppManagers {
    private static ContactListManager dataCache = null;
    private static ConnectionHolder xmppManager = null;
    private static ReservedHolder messageManager = null;
    private static Handler handler = null;
    private static ChatListenerManager sessionManager = null;
    private static MucChatManager settings = null;

    // 关于会话管理器
    public static ChatListenerManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = ChatListenerManager.getInstance();
        }
        return sessionManager;
    }

    public static ConnectionHolder getXmppManager() {
        if (xmppManager == null) {
            xmppManager = new ConnectionHolder();
        }
        return xmppManager;
    }

    /**
     * Goes through getXmppManager, so calling it creates a ConnectionHolder if none exists yet.
     */
    public static XMPPConnection getXmppConnection() {
        return getXmppManager().getConnection();
    }

    public static ContactListManager getDataCache() {
        if (dataCache == null) {
            dataCache = new ContactListManager();
        }
        return dataCache;
    }

    public static Handler getHandler() {
        return handler;
    }

    /** The managers attached to a new chat connection (ChatClient.login). */
    public static void setChatManagers(ContactListManager contacts, ChatListenerManager chats) {
        // Replaces any earlier instances. Passing null makes the next getter build a new one:
        // ContactListManager through its constructor, ChatListenerManager through getInstance.
        dataCache = contacts;
        sessionManager = chats;
    }

    /** The main screen's handler, which chat events (friends loaded, messages, requests) go to. */
    public static void setHandler(Handler mainHandler) {
        handler = mainHandler;
    }

    public static MucChatManager getSettings() {
        if (settings == null) {
            settings = MucChatManager.getInstance();
        }
        return settings;
    }
}
