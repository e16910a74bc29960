/*
 * Discovers the items a named XMPP service lists and posts them to a Handler: 111 with a list of
 * DiscoverItems.Item as obj, or -111 for a blank service name, no connection, no discovery
 * manager, a null reply or an exception. MucChatManager.fetchRoomsInService starts it on a new
 * thread. As in the other lookup tasks, the shared MucChatManager.connection is refreshed first.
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

import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.packet.DiscoverItems;

final class RoomsInServiceTask implements Runnable {

    final MucChatManager manager;
    private final String serviceName;
    private final Handler handler;

    RoomsInServiceTask(final MucChatManager mucManager,
                       final String serviceName,
                       final Handler handler) {
        manager = mucManager;
        this.serviceName = serviceName;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName("thread#getAllRoomsInMUCService");
        try {
            if (CommonUtils.isBlank(serviceName)) {
                handler.sendEmptyMessage(-111);
            } else {
                MucChatManager.connection = AppManagers.getXmppConnection();
                if (MucChatManager.connection != null && MucChatManager.connection.isConnected()) {
                    // getInstanceFor returns the discovery manager bound to this connection. A
                    // null result is treated as failure.
                    ServiceDiscoveryManager discoveryManager = ServiceDiscoveryManager.getInstanceFor(MucChatManager.connection);
                    if (discoveryManager == null) {
                        handler.sendEmptyMessage(-111);
                    } else {
                        // A blocking request to serviceName. A server error surfaces as an
                        // exception and becomes -111.
                        DiscoverItems items = discoveryManager.discoverItems(serviceName);
                        if (items == null) {
                            handler.sendEmptyMessage(-111);
                        } else {
                            // datas stays null if the reply has no item iterator. That null is
                            // still posted as a 111 success, so the receiver must accept a null
                            // obj.
                            Collection<DiscoverItems.Item> datas = null;
                            if (items != null && items.getItems() != null) {
                                Iterator<DiscoverItems.Item> iter = items.getItems();
                                datas = new ArrayList<DiscoverItems.Item>();
                                while (iter.hasNext()) {
                                    DiscoverItems.Item item = iter.next();
                                    // Null entries are skipped. For example, an iterator yielding
                                    // item, null, item posts a list of two.
                                    if (item != null) {
                                        datas.add(item);
                                    }
                                }
                            }
                            Message msg = handler.obtainMessage();
                            msg.what = 111;
                            msg.obj = datas;
                            handler.sendMessage(msg);
                            Log.i("MUCChatManager", "getAllMUCService success data is{" + datas + "}");
                        }
                    }
                } else {
                    handler.sendEmptyMessage(-111);
                }
            }
        } catch (Exception exe) {
            exe.printStackTrace();
            Log.e("MUCChatManager", "getAllRoomsInMUCService exception{" + exe.getMessage() + "} ");
            handler.sendEmptyMessage(-111);
        }
    }
}
