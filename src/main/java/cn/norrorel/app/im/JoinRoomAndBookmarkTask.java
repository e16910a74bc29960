/*
 * Joins a password-protected room and then bookmarks it. The join outcome is posted as 113 or
 * -113. After a successful join, AddBookmarkTask separately posts 114 or -114 to the same handler,
 * so a caller sees 113 followed by one of those two.
 */
package cn.norrorel.app.im;

import android.os.Handler;
import android.util.Log;

import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.util.CommonUtils;

import org.jivesoftware.smackx.muc.MultiUserChat;

final class JoinRoomAndBookmarkTask implements Runnable {
    final MucChatManager manager;
    private final String roomJid;
    private final String nickname;
    private final String password;
    private final Handler handler;
    private final String bookmarkName;

    JoinRoomAndBookmarkTask(final MucChatManager mucManager,
                            final String roomJid,
                            final String nickname,
                            final String password,
                            final Handler handler,
                            final String bookmarkName) {
        manager = mucManager;
        this.roomJid = roomJid;
        this.nickname = nickname;
        this.password = password;
        this.handler = handler;
        this.bookmarkName = bookmarkName;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName("thread#joinMUCChat");
        try {
            // Room JID, nickname and password must all be non-blank, so an empty password is
            // rejected here. JoinRoomTask joins without one.
            if (CommonUtils.isBlank(roomJid) || CommonUtils.isBlank(nickname) || CommonUtils.isBlank(password)) {
                handler.sendEmptyMessage(-113);
            } else {
                MucChatManager.connection = AppManagers.getXmppConnection();
                if (MucChatManager.connection != null && MucChatManager.connection.isConnected()) {
                    MultiUserChat multiUserChat = new MultiUserChat(MucChatManager.connection, roomJid);
                    // If the join throws (wrong password, missing room, timeout), the catch posts
                    // -113 and the bookmark step is never reached.
                    multiUserChat.join(nickname, password);
                    handler.sendEmptyMessage(113);
                    Log.i("MUCChatManager", "joinMUCChat success");
                    Log.i("MUCChatManager", "add mark begin");
                    // Bookmarking starts only after 113 has been sent. It runs on yet another
                    // thread and stores auto-join as false.
                    manager.addBookmark(handler, bookmarkName, roomJid, false, nickname, password);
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
