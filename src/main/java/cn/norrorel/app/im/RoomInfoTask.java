/*
 * Looks up one room's information on a worker thread and posts it to a Handler: 112 with the
 * RoomInfo as obj, or -112 when the id is blank, the connection is down, the lookup returns null
 * or anything throws. MucChatManager.fetchRoomInfo starts it.
 */
package cn.norrorel.app.im;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.util.CommonUtils;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.RoomInfo;

final class RoomInfoTask implements Runnable {

    final MucChatManager manager;
    private final String entityID;
    private final Handler handler;

    RoomInfoTask(final MucChatManager mucManager, final String entityId, final Handler handler) {
        manager = mucManager;
        this.entityID = entityId;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName("thread#getRoomInfo");
        try {
            // The id is logged before validation, so blank requests still leave a trace.
            Log.i("MUCChatManager", "entityID=" + entityID);
            if (CommonUtils.isBlank(entityID)) {
                handler.sendEmptyMessage(-112);
            } else {
                MucChatManager.connection = AppManagers.getXmppConnection();
                if (MucChatManager.connection != null && MucChatManager.connection.isConnected()) {
                    // This is a blocking network round trip, which is why the task runs off the
                    // caller's thread.
                    RoomInfo roomInfo = MultiUserChat.getRoomInfo(MucChatManager.connection, entityID);
                    if (roomInfo == null) {
                        handler.sendEmptyMessage(-112);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = 112;
                        // The RoomInfo itself is passed, so the receiver casts msg.obj back to
                        // RoomInfo.
                        msg.obj = roomInfo;
                        handler.sendMessage(msg);
                        Log.i("MUCChatManager", "getRoomInfo success roomInfo is" + roomInfo);
                    }
                } else {
                    handler.sendEmptyMessage(-112);
                }
            }
        } catch (Exception exe) {
            exe.printStackTrace();
            Log.e("MUCChatManager", "getRoomInfo exception{" + exe.getMessage() + "} ");
            handler.sendEmptyMessage(-112);
        }
    }
}
