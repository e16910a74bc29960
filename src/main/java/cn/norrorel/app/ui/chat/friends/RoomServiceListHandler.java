/*
 * Handler that receives the result of loading room services for the RoomServiceList screen and
 * updates it on the handler's thread. A success message refills serviceList.services in place,
 * swaps the loading layout for the list and notifies the adapter. An empty result or a failure
 * message calls RoomServiceList.showLoadFailed instead. Every other message code is ignored.
 */
package cn.norrorel.app.ui.chat.friends;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.List;

import org.jivesoftware.smackx.muc.HostedRoom;

final class RoomServiceListHandler extends Handler
{
    final RoomServiceList serviceList;

    RoomServiceListHandler(RoomServiceList list)
    {
        serviceList = list;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Every message is logged, including ones with codes this handler ignores.
        Log.i("RoomServiceList", "###############handleMessage ###############");
        switch (message.what)
        {
        default:
            return;

        // Code 110 carries a List of HostedRoom in obj. A non-empty list replaces services and
        // shows the list. An empty list calls showLoadFailed. A null obj does nothing.
        case 110:
            if (message.obj != null)
            {
            	// The cast is not checked: any obj that is not a List fails here with
            	// ClassCastException.
            	@SuppressWarnings("unchecked")
				List<HostedRoom> datas = ((List<HostedRoom>)message.obj);
                Log.i("RoomServiceList", "handleMessage process message....");
                Log.d("RoomServiceList", (new StringBuilder("datas{")).append(datas).append("}").toString());
                if (datas != null)
                {
                    // The list is cleared and refilled in place, so the adapter, which reads
                    // serviceList.services, keeps the same list object.
                    serviceList.services.clear();
                    serviceList.services.addAll(datas);
                    if (!serviceList.services.isEmpty())
                    {
                        // The loading layout is hidden before the list is shown, and
                        // notifyDataSetChanged makes the adapter redraw from the new contents.
                        serviceList.loadingLayout.setVisibility(View.GONE);
                        serviceList.serviceListView.setVisibility(View.VISIBLE);
                        serviceList.adapter.notifyDataSetChanged();
                        return;
                    }
                    // A received list that is empty is treated as a failed load.
                    RoomServiceList.showLoadFailed(serviceList);
                }
                break;
            }
            return;

        // Code -110 calls showLoadFailed without data.
        case -110: 
            RoomServiceList.showLoadFailed(serviceList);
            return;
        }
    }
}
