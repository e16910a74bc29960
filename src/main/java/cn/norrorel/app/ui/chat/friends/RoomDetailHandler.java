/*
 * Handles the room-info and join replies for a RoomDetail activity on the handler's thread. Every
 * message first dismisses and clears the activity's progress dialog. Code 113 shows a success
 * toast and calls onDestroy, and -113 shows a failure toast. Code 112 with a RoomInfo stores it
 * and fills infoItems, and 114 is only logged.
 */
package cn.norrorel.app.ui.chat.friends;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.R;
import cn.norrorel.app.model.KeyValue;
import cn.norrorel.app.util.UiUtils;

import org.jivesoftware.smackx.muc.RoomInfo;

final class RoomDetailHandler extends Handler {
	final RoomDetail detail;

	RoomDetailHandler(RoomDetail roomDetail) {
		super();
		detail = roomDetail;
	}

	public final void handleMessage(Message msg) {
		// Done for every message code, so the dialog started by a join never outlives the reply.
		if (detail.progressDialog != null) {
			detail.progressDialog.dismiss();
			detail.progressDialog = null;
		}
		switch (msg.what) {
		case -113:
			UiUtils.showToast((Context) detail, R.string.ca_join_room_failed);
			break;
		case 113:
			UiUtils.showToast((Context) detail, R.string.ca_join_room_success);
			detail.onDestroy();
			break;
		case 112:
			if (msg.obj != null) {
				Log.i("RoomDetail", "################handleMessage(CODE_GET_ROOM_LIST_SUCCESS)######################");
				detail.roomInfo = (RoomInfo) msg.obj;
				// Values are written by index: 1 gets the description, 2 the subject, and 3 the
				// occupant count as text. Index 4 gets one of two fixed labels chosen by
				// isPasswordProtected. Index 0 keeps the room name, and higher indices are left
				// unchanged.
				for (int i = 0; i < detail.infoItems.size(); i++) {
					KeyValue item = (KeyValue) detail.infoItems.get(i);
					String value = "";
					switch (i) {
					case 1:
						value = detail.roomInfo.getDescription();
						item.setValue(value);
						break;
					case 2:
						value = detail.roomInfo.getSubject();
						item.setValue(value);
						break;
					case 3:
						value = "" + detail.roomInfo.getOccupantsCount();
						item.setValue(value);
						break;
					case 4:
						value = detail.roomInfo.isPasswordProtected() ? "是"
								: "否";
						item.setValue(value);
						break;
					default:
						break;
					}
					// The adapter is refreshed after each item, so the rows update as the values
					// are filled.
					detail.adapter.notifyDataSetChanged();
				}
			}
			break;
		case 114:
			Log.i("RoomDetail", "################handleMessage(CODE_ADD_BOOKMARK_CONFERENCE_SUCCESS)######################");
			break;
		default:
			break;
		}
	}
}
