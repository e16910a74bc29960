/*
 * Reads the bookmarked conferences of the connected account and posts them to a Handler: 115 with
 * a list as obj, or -115 on failure. These are the bookmarks that addBookmark and
 * JoinRoomAndBookmarkTask write, so a room appears here only after it has been bookmarked.
 * MucChatManager.fetchJoinedRooms starts it on its own thread.
 */
package cn.norrorel.app.im;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jivesoftware.smackx.bookmark.BookmarkManager;
import org.jivesoftware.smackx.bookmark.BookmarkedConference;

final class JoinedRoomsTask implements Runnable {
    final MucChatManager manager;
    private final String userJid;
    private final Handler handler;

    JoinedRoomsTask(final MucChatManager mucManager, final String userJid, final Handler handler) {
        manager = mucManager;
        this.userJid = userJid;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName("thread#getJoinedRooms");
        try {
            // userJid is only checked for being blank. The bookmarks read below come from the
            // account of the current connection.
            if (CommonUtils.isBlank(userJid)) {
                handler.sendEmptyMessage(-115);
            } else {
                MucChatManager.connection = AppManagers.getXmppConnection();
                if (MucChatManager.connection != null && MucChatManager.connection.isConnected()) {
                    BookmarkManager manager2 = BookmarkManager.getBookmarkManager(MucChatManager.connection);
                    if (manager2 == null) {
                        handler.sendEmptyMessage(-115);
                    } else {
                        // A null collection fails with -115. An empty collection succeeds and
                        // posts an empty list.
                        Collection<BookmarkedConference> datas = manager2.getBookmarkedConferences();
                        if (datas != null) {
                            // Null entries are left out of the copy, so the receiver gets only
                            // non-null BookmarkedConference items.
                            Collection<BookmarkedConference> subdatas = new ArrayList<BookmarkedConference>();
                            final Iterator<BookmarkedConference> iter = datas.iterator();
                            while (iter.hasNext()) {
                                BookmarkedConference conf = iter.next();
                                if (conf != null) {
                                    subdatas.add(conf);
                                }
                            }
                            Message msg = handler.obtainMessage();
                            msg.what = 115;
                            msg.obj = subdatas;
                            handler.sendMessage(msg);
                            Log.i("MUCChatManager", "getJoinedRooms success");
                            // Only the debug log gets the full list; the info line above just
                            // records success.
                            Log.d("MUCChatManager", "datas is: {" + subdatas + "}");
                        } else {
                            handler.sendEmptyMessage(-115);
                        }
                    }
                } else {
                    handler.sendEmptyMessage(-115);
                }
            }
        } catch (Exception exe) {
            exe.printStackTrace();
            Log.e("MUCChatManager", "getJoinedRooms exception{" + exe.getMessage() + "}");
            // Any exception, including a failed bookmark fetch, ends as -115.
            handler.sendEmptyMessage(-115);
        }
    }
}
