/*
 * Adds a room to the user's bookmarked conferences on a worker thread and reports to the caller's
 * Handler: 114 on success, -114 on failure. MucChatManager.addBookmark starts it. Before use, run
 * refreshes the shared static MucChatManager.connection from AppManagers, so it uses whatever
 * connection the app holds when the thread runs.
 */
package cn.norrorel.app.im;

import android.os.Handler;
import android.util.Log;

import cn.norrorel.app.api.AppManagers;

import org.jivesoftware.smackx.bookmark.BookmarkManager;

final class AddBookmarkTask implements Runnable {
    final MucChatManager manager;
    private final Handler handler;
    private final String name;
    private final String jid;
    private final boolean autoJoin;
    private final String nickname;
    private final String password;

    AddBookmarkTask(final MucChatManager mucManager,
                    final Handler handler,
                    final String name,
                    final String jid,
                    final boolean autoJoin,
                    final String nickName,
                    final String password) {
        manager = mucManager;
        this.handler = handler;
        this.name = name;
        this.jid = jid;
        this.autoJoin = autoJoin;
        this.nickname = nickName;
        this.password = password;
    }

    @Override
    public final void run() {
        // Naming the thread lets it be picked out in thread dumps and logs.
        Thread.currentThread().setName("thread#addBookMarkConference");
        try {
            MucChatManager.connection = AppManagers.getXmppConnection();
            // A null connection and a disconnected one both count as failure and send -114 without
            // contacting the server.
            if (MucChatManager.connection != null && MucChatManager.connection.isConnected()) {
                BookmarkManager manager2 = BookmarkManager.getBookmarkManager(MucChatManager.connection);
                if (manager2 == null) {
                    handler.sendEmptyMessage(-114);
                } else {
                    // If this call throws, for example on a server error, the catch turns it into
                    // -114. So 114 is sent only after the call returns.
                    manager2.addBookmarkedConference(name, jid, autoJoin, nickname, password);
                    handler.sendEmptyMessage(114);
                    Log.i("MUCChatManager", "addBookMarkConference success");
                }
            } else {
                handler.sendEmptyMessage(-114);
            }
        } catch (Exception exe) {
            exe.printStackTrace();
            Log.e("MUCChatManager", "addBookMarkConference exception{" + exe.getMessage() + "}");
            handler.sendEmptyMessage(-114);
        }
    }
}
