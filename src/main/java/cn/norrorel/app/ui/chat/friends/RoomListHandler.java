package cn.norrorel.app.ui.chat.friends;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import org.jivesoftware.smackx.packet.DiscoverItems;

/**
 * Applies room discovery results to roomList on the handler's thread. Other message codes are
 * ignored.
 */
final class RoomListHandler extends Handler
{
    final RoomList roomList;

    RoomListHandler(RoomList list)
    {
        roomList = list;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        // Code 111 carries a list of DiscoverItems.Item in obj. A non-empty list replaces rooms
        // and reveals the list. An empty list calls RoomList.showLoadFailed instead. A null obj does
        // nothing.
        case 111:
            if (message.obj != null)
            {
                @SuppressWarnings("unchecked")
				List<DiscoverItems.Item> datas = ((List<DiscoverItems.Item>)message.obj);
                if (datas != null)
                {
                    roomList.rooms.clear();
                    roomList.rooms.addAll(datas);
                    if (!roomList.rooms.isEmpty())
                    {
                        // 8 is View.GONE and 0 is View.VISIBLE.
                        roomList.loadingLayout.setVisibility(View.GONE);
                        roomList.roomListView.setVisibility(View.VISIBLE);
                        roomList.adapter.notifyDataSetChanged();
                        return;
                    }
                    RoomList.showLoadFailed(roomList);
                }
                break;
            }
            return;

        // Code -111 calls showLoadFailed with no data.
        case -111: 
            RoomList.showLoadFailed(roomList);
            return;
        }
    }
}
