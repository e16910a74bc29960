/*
 * Joins a room under a nickname with no password on a worker thread. It posts 113 on success or
 * -113 on any failure, the same codes JoinRoomAndBookmarkTask uses, so one handler can treat both
 * kinds of join alike. MucChatManager.joinRoom starts it.
 */
package cn.norrorel.app.im;

import android.os.Handler;
import android.util.Log;

import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.util.CommonUtils;

import org.jivesoftware.smackx.muc.MultiUserChat;

final class JoinRoomTask implements Runnable {
    final MucChatManager manager;
    private final String roomJid;
    private final String nickname;
    private final Handler handler;

    JoinRoomTask(final MucChatManager mucManager,
                 final String roomJid,
                 final String nickname,
                 final Handler handler) {
        manager = mucManager;
        this.roomJid = roomJid;
        this.nickname = nickname;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName("thread#joinMUCChat");
        try {
            // A blank room JID or nickname fails at once with -113, before the connection is
            // touched.
            if (CommonUtils.isBlank(roomJid) || CommonUtils.isBlank(nickname)) {
                handler.sendEmptyMessage(-113);
            } else {
                MucChatManager.connection = AppManagers.getXmppConnection();
                if (MucChatManager.connection != null && MucChatManager.connection.isConnected()) {
                    // This builds a new MultiUserChat instead of using the object cached by
                    // getMultiUserChat. It is local to run, and nothing keeps it afterwards.
                    MultiUserChat multiUserChat = new MultiUserChat(MucChatManager.connection, roomJid);
                    multiUserChat.join(nickname);
                    handler.sendEmptyMessage(113);
                    Log.i("MUCChatManager", "joinMUCChat success");
                } else {
                    handler.sendEmptyMessage(-113);
                }
            }
        } catch (Exception exe) {
            exe.printStackTrace();
            Log.e("MUCChatManager", "getRoomInfo exception{" + exe.getMessage() + "} ");
            handler.sendEmptyMessage(-113);
        }
    }

}
