/*
 * Singleton front for multi-user chat. Each fetch, join, bookmark or send call starts a new thread
 * running one task class, which posts a numbered result to the caller's Handler: 110 hosted rooms,
 * 111 service items, 112 room info, 113 join, 114 bookmark, 115 bookmarks, 116 send, and the
 * negated code on failure. The tasks and getMultiUserChat share the static connection field. As a
 * listener, the manager forwards each room event to the one stored listener of the matching kind,
 * and drops the event when none is set.
 */
package cn.norrorel.app.im;

import android.os.Handler;
import android.util.Log;

import cn.norrorel.app.api.AppManagers;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.ParticipantStatusListener;
import org.jivesoftware.smackx.muc.UserStatusListener;

/**
 * 多人聊天封装类
 */
public final class MucChatManager implements PacketListener,
                                                   InvitationListener,
                                                   ParticipantStatusListener,
                                                   UserStatusListener {
    /**
     * The task classes log under this same literal string.
     */
    private final String TAG = "MUCChatManager";

    /**
     * Guards lazy creation in getInstance so that two threads cannot each build an instance.
     */
    static final Object LOCK = new Object();
    private static MucChatManager instance = null;
    /**
     * Shared by the task classes and getMultiUserChat. Most tasks reassign it from AppManagers
     * when they run, so it holds the connection most recently fetched by any of them.
     */
    static XMPPConnection connection = null;
    /**
     * Cached by getMultiUserChat for the room last asked for.
     */
    private static MultiUserChat chat = null;
    private ServiceDiscoveryManager discoveryManager = null;

    /**
     * 邀请监听
     */
    private InvitationListener invitationListener = null;

    /**
     * 成员状态改变监听
     */
    private ParticipantStatusListener participantListener = null;

    /**
     * 成员行为监听
     */
    private UserStatusListener userStatusListener = null;

    /**
     * 群消息监听
     */
    private GroupMessageListener groupMessageListener = null;

    /**
     * Private, so getInstance is the only way to get the manager.
     */
    private MucChatManager() {

    }

    /**
     * 获取实例
     */
    public static MucChatManager getInstance() {
        // The lock is held across the null check and the creation, so two first callers share one
        // instance. Every later call still takes the lock.
        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }
            instance = new MucChatManager();
        }
        return instance;
    }

    /**
     * 获取群聊对象
     *
     * @param roomJid 房间jid
     */
    public static synchronized MultiUserChat getMultiUserChat(final String roomJid) {
        // A chat is built for a room other than the cached one; the same room gets the same object.
        if (chat == null || !chat.getRoom().equals(roomJid)) {
            // A null or dropped connection is replaced from AppManagers before building. A
            // still-connected one is reused as it is.
            if (connection == null || !connection.isConnected()) {
                connection = AppManagers.getXmppConnection();
            }
            // Only one room is cached at a time. Asking for room A, then B, then A builds three
            // separate objects. The method locks on the class, not on LOCK.
            chat = new MultiUserChat(connection, roomJid);
        }

        return chat;
    }

    /**
     * 获取服务器上的所有房间
     */
    public final void fetchHostedRooms(final Handler handler) {
        // Each call starts a fresh thread, so repeated calls run concurrently and their 110 or
        // -110 replies may arrive in any order.
        new Thread(new HostedRoomsTask(this, handler)).start();
    }

    /**
     * 获取某一服务器的子项信息
     *
     * @param serviceName 当前服务器名称
     */
    public final void fetchRoomsInService(final Handler handler, final String serviceName) {
        // The reply is 111 with a list of discovery items for serviceName, or -111.
        new Thread(new RoomsInServiceTask(this, serviceName, handler)).start();
    }

    /**
     * 获取群组信息
     */
    public final void fetchRoomInfo(final Handler handler, final String entityID) {
        // The reply is 112 carrying a RoomInfo, or -112 for a blank id, no connection, a null
        // lookup or an exception.
        new Thread(new RoomInfoTask(this, entityID, handler)).start();
    }

    /**
     * 查询已加入的房间
     */
    public final void fetchJoinedRooms(final Handler handler, final String userJid) {
        // The reply is 115 with the connected account's bookmarked conferences, or -115.
        new Thread(new JoinedRoomsTask(this, userJid, handler)).start();

    }

    /**
     * 加入群组
     *
     * @param roomJid  群jid
     * @param nickname 房间昵称
     */
    public final void joinRoom(final Handler handler,
                               final String roomJid,
                               final String nickname) {
        // Joins without a password; the reply is 113 or -113.
        new Thread(new JoinRoomTask(this, roomJid, nickname, handler)).start();
    }

    /**
     * 加入讨论组并放入书签
     *
     * @param roomJid      群jid
     * @param password     群密码
     * @param bookmarkName 书签名
     */
    public final void joinRoomAndBookmark(final Handler handler,
                                          final String roomJid,
                                          final String nickname, // 房间昵称
                                          final String password,
                                          final String bookmarkName) {
        // Needs a non-blank password. On success the handler gets 113, and later 114 or -114 from
        // the bookmark step.
        new Thread(new JoinRoomAndBookmarkTask(this, roomJid, nickname, password, handler, bookmarkName)).start();
    }

    /**
     * 将群加入个人加入的群组书签
     *
     * @param name       书签名
     * @param jid        群jid
     * @param isAutoFlag 是否自动加入房间(未使用,始终为false)
     * @param nickName   谁加入的,以谁的昵称显示
     * @param password   群密码
     */
    public final void addBookmark(final Handler handler,
                                  final String name,
                                  final String jid,
                                  final boolean isAutoFlag,
                                  final String nickName,
                                  final String password) {
        // The reply is 114 once the bookmark call returns, or -114 otherwise.
        new Thread(new AddBookmarkTask(this, handler, name, jid, false, nickName, password)).start();
    }

    /****************************接收到的消息都放到一个listener中****************************************/
    /**
     * 设置群消息监听
     *
     * @param l    消息监听
     * @param chat 群对象
     */
    public final void setGroupMessageListener(final GroupMessageListener l,
                                              final MultiUserChat chat) {
        // A null chat stores nothing and registers nothing. Otherwise the single field is
        // overwritten, so the newest listener receives groupchat messages from every chat this
        // manager is registered on. Adding this manager as the chat's message listener routes its
        // packets into processPacket.
        if (chat != null) {
            groupMessageListener = l;
            chat.addMessageListener(this);
        }
    }

    /**
     * 发送群消息
     *
     * @param multiUserChat 群对象
     * @param message 消息对象
     */
    public final void sendMessage(final MultiUserChat multiUserChat,
                                  final Message message,
                                  final Handler handler) {
        // The reply is 116 when chat.sendMessage returns, or -116 for a null chat, a null message
        // or an exception.
        new Thread(new SendMessageTask(this, multiUserChat, message, handler)).start();
    }

    /*****************ParticipantStatusListener,UserStatusListener,PacketListener,InvitationListener接口复写***********************/
    @Override
    public final void adminGranted() {
        // The no-argument callbacks and the two-argument banned and kicked are the
        // UserStatusListener ones and go to userStatusListener. Every other callback goes to
        // participantListener.
        if (userStatusListener != null) {
            userStatusListener.adminGranted();
        }
    }

    @Override
    public final void adminGranted(final String participant) {
        if (participantListener != null) {
            participantListener.adminGranted(participant);
        }
    }

    /**
     * 当自己被撤销admin
     */
    @Override
    public final void adminRevoked() {
        if (userStatusListener != null) {
            userStatusListener.adminRevoked();
        }
    }

    /**
     * 当有其他人被撤销admin
     */
    @Override
    public final void adminRevoked(final String participant) {
        if (participantListener != null) {
            participantListener.adminRevoked(participant);
        }
    }

    @Override
    public final void banned(final String participant, final String actor) {
        // This two-argument form belongs to UserStatusListener, so it is routed to
        // userStatusListener whatever its parameter names suggest.
        if (userStatusListener != null) {
            userStatusListener.banned(participant, actor);
        }
    }

    @Override
    public final void banned(final String participant, final String actor, final String reason) {
        // The three-argument form belongs to ParticipantStatusListener.
        if (participantListener != null) {
            participantListener.banned(participant, actor, reason);
        }
    }

    @Override
    public final void invitationReceived(final Connection conn,
                                         final String room,
                                         final String inviter,
                                         final String reason,
                                         final String password,
                                         final Message message) {

        // An invitation is dropped when no invitationListener is stored.
        if (invitationListener != null) {
            invitationListener.invitationReceived(conn, room, inviter, reason, password, message);
        }
    }

    @Override
    public final void joined(final String participant) {
        if (participantListener != null) {
            participantListener.joined(participant);
        }
    }

    @Override
    public final void kicked(final String participant, final String actor) {
        if (userStatusListener != null) {
            userStatusListener.kicked(participant, actor);
        }
    }

    @Override
    public final void kicked(final String participant, final String actor, final String reason) {
        if (participantListener != null) {
            participantListener.kicked(participant, actor, reason);
        }
    }

    @Override
    public final void left(final String participant) {
        // Joins and departures of others are forwarded only while a participant listener is set.
        // Otherwise they are lost, not queued.
        if (participantListener != null) {
            participantListener.left(participant);
        }
    }

    @Override
    public final void membershipGranted() {
        if (userStatusListener != null) {
            userStatusListener.membershipGranted();
        }
    }

    @Override
    public final void membershipGranted(final String participant) {
        if (participantListener != null) {
            participantListener.membershipGranted(participant);
        }
    }

    @Override
    public final void membershipRevoked() {
        if (userStatusListener != null) {
            userStatusListener.membershipRevoked();
        }
    }

    @Override
    public final void membershipRevoked(final String participant) {
        if (participantListener != null) {
            participantListener.membershipRevoked(participant);
        }
    }

    @Override
    public final void moderatorGranted() {
        if (userStatusListener != null) {
            userStatusListener.moderatorGranted();
        }
    }

    @Override
    public final void moderatorGranted(final String participant) {
        if (participantListener != null) {
            participantListener.moderatorGranted(participant);
        }
    }

    @Override
    public final void moderatorRevoked() {
        if (userStatusListener != null) {
            userStatusListener.moderatorRevoked();
        }
    }

    @Override
    public final void moderatorRevoked(final String participant) {
        if (participantListener != null) {
            participantListener.moderatorRevoked(participant);
        }
    }

    /**
     * 当participant将他的聊天昵称改变时
     */
    @Override
    public final void nicknameChanged(final String oldNickname, final String newNickname) {
        if (participantListener != null) {
            participantListener.nicknameChanged(oldNickname, newNickname);
        }
    }

    @Override
    public final void ownershipGranted() {
        if (userStatusListener != null) {
            userStatusListener.ownershipGranted();
        }
    }

    @Override
    public final void ownershipGranted(final String participant) {
        if (participantListener != null) {
            participantListener.ownershipGranted(participant);
        }
    }

    @Override
    public final void ownershipRevoked() {
        if (userStatusListener != null) {
            userStatusListener.ownershipRevoked();
        }
    }

    @Override
    public final void ownershipRevoked(final String participant) {
        if (participantListener != null) {
            participantListener.ownershipRevoked(participant);
        }
    }

    @Override
    public final void processPacket(final Packet packet) {
        Log.i(TAG, "###########processPacket################");
        // Only Message packets go further; any other packet type given to this listener is
        // ignored.
        if (null != packet && packet instanceof Message) {
            Message message = (Message) packet;
            Message.Type type = message.getType();
            // Only groupchat messages reach groupMessageListener. Types such as chat, normal or
            // error return with no action.
            if (type.equals(Message.Type.groupchat)) {
                Log.i(TAG, "#######fireGroupChatListener################");
                if (groupMessageListener != null) {
                    // The boolean that handleMessage returns is not used here.
                    groupMessageListener.handleMessage((Message) packet);
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final void voiceGranted() {
        if (userStatusListener != null) {
            userStatusListener.voiceGranted();
        }
    }

    @Override
    public final void voiceGranted(final String participant) {
        if (participantListener != null) {
            participantListener.voiceGranted(participant);
        }
    }

    @Override
    public final void voiceRevoked() {
        if (userStatusListener != null) {
            userStatusListener.voiceRevoked();
        }
    }

    @Override
    public final void voiceRevoked(final String participant) {
        // Like every forwarder here, this runs on whichever thread invoked the callback, so the
        // stored listener must cope with being called off the UI thread.
        if (participantListener != null) {
            participantListener.voiceRevoked(participant);
        }
    }
    /***************ParticipantStatusListener,UserStatusListener,PacketListener,InvitationListener接口复写over*********************/
}
