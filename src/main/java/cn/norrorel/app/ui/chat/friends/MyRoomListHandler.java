/*
 * Receives the joined-rooms reply for a MyRoomList and updates that activity on the handler's
 * thread. Code 115 with a non-empty List replaces rooms, shows the list and refreshes the adapter.
 * Code -115 or an empty list ends in showLoadFailed. A null payload returns with nothing changed,
 * and any other code is ignored.
 */
package cn.norrorel.app.ui.chat.friends;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.List;

final class MyRoomListHandler extends Handler {
	final MyRoomList roomList;

	MyRoomListHandler(MyRoomList list) {
		super();
		roomList = list;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -115:
			break;
		case 115:
			Log.i("MyRoomList", "##############handleMessage(CODE_GET_JOINED_ROOMS_SUCCESS)##########");
			if(msg.obj == null)
				return;
			@SuppressWarnings("unchecked")
			List joinedRooms = (List)msg.obj;
			if(joinedRooms == null)
				return;
			// Clearing and refilling keeps the same list object that the adapter reads, rather
			// than assigning a new one.
			roomList.rooms.clear();
			roomList.rooms.addAll(joinedRooms);
			if (!roomList.rooms.isEmpty()) {
				Log.d("MyRoomList", "datas is{" + roomList.rooms + "}");
				roomList.loadingLayout.setVisibility(View.GONE);
				roomList.roomListView.setVisibility(View.VISIBLE);
				roomList.adapter.notifyDataSetChanged();
				return;
			}
			break;
		default:
			return;
		}
		// the request failed or returned no rooms
		MyRoomList.showLoadFailed(roomList);
	}
}
