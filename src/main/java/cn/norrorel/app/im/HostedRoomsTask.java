/*
 * Asks the server which multi-user chat rooms it hosts and posts them to a Handler: 110 with a
 * list as obj on success, -110 otherwise. MucChatManager.fetchHostedRooms starts it on a new
 * thread, which keeps the network round trip off the caller's thread.
 */
package cn.norrorel.app.im;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.model.AppConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;

final class HostedRoomsTask implements Runnable {

    final MucChatManager manager;
    private final Handler handler;

    HostedRoomsTask(final MucChatManager mucManager, final Handler handler) {
        manager = mucManager;
        this.handler = handler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        Thread.currentThread().setName("thread#getAllMUCService");
        try {
            MucChatManager.connection = AppManagers.getXmppConnection();
            if (MucChatManager.connection != null && MucChatManager.connection.isConnected()) {
                // The lookup targets AppConfig.serverIp. A null result counts as failure, but an
                // empty collection still counts as success and posts an empty list.
                Collection<HostedRoom> datas = MultiUserChat.getHostedRooms(MucChatManager.connection, AppConfig.serverIp);
                if (datas == null) {
                    handler.sendEmptyMessage(-110);
                } else {
                    Iterator<HostedRoom> iter = datas.iterator();
                    // Null entries are dropped while copying into a new list, so the receiver can
                    // iterate without null checks. For example, three entries with one null arrive
                    // as a list of two.
                    Collection<HostedRoom> subdatas = new ArrayList<HostedRoom>();
                    while (iter.hasNext()) {
                        HostedRoom room = iter.next();
                        if (room != null) {
                            subdatas.add(room);
                        }
                    }
                    // obtainMessage reuses a pooled Message bound to this handler, so sendMessage
                    // delivers it on the handler's own thread.
                    Message msg = handler.obtainMessage();
                    msg.what = 110;
                    msg.obj = subdatas;
                    handler.sendMessage(msg);
                    Log.i("MUCChatManager", "getAllMUCService success data is{" + subdatas.toString() + "}");
                }
            } else {
                handler.sendEmptyMessage(-110);
            }
        } catch (Exception exe) {
            exe.printStackTrace();
            Log.e("MUCChatManager", "getAllMUCService exception{" + exe.getMessage() + "} ");
            handler.sendEmptyMessage(-110);
        }
    }
}
