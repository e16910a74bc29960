/*
 * Handles the chat screen's messages. Codes 0 and 1 both refresh the message list and scroll to
 * its last entry, while 113 and -113 only log whether joining the room succeeded or failed.
 */
package cn.norrorel.app.ui.chat.circle;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.R;

final class ChatHandler extends Handler {

	final ChatActivity activity;

	private ChatHandler(final ChatActivity chatActivity) {
		/** 保证私有 */
		this.activity = chatActivity;
	}

	/**
	 * The byte argument is ignored; it only gives package code a way to reach the private
	 * constructor.
	 */
	ChatHandler(final ChatActivity chatActivity, byte unused) {
		this(chatActivity);
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			activity.chatAdapter.notifyDataSetChanged();
			// The last position is the count minus one, so with 5 messages the list scrolls to
			// index 4.
			activity.chatList.setSelection(activity.chatAdapter.getCount() - 1);
			break;
		}
		case 1: {
			activity.chatAdapter.notifyDataSetChanged();
			activity.chatList.setSelection(activity.chatAdapter.getCount() - 1);
			break;
		}
		case 113: {
			Log.i("ChatActivity",activity.getString(R.string.ca_join_room_success));
			break;
		}
		case -113: {
			Log.i("ChatActivity",activity.getString(R.string.ca_join_room_failed));
			break;
		}
		default: {
			break;
		}
		}
	}
}
