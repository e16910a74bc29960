/*
 * Dispatches messages for the main screen by their what code, updating the activity's shared
 * fields and views. Code 119 takes the data cache as contactManager, marks rooms ready and asks it
 * to load the roster with this handler; codes 118 and -118 then switch the circle screen among the
 * friend list, the no-friends view and the load-failed view. Chat and add-user messages raise
 * notifications, 19 opens the subscription request screen, 8 passes advertisement items to
 * setPageItems, and 20 and 21 report deletion as toasts.
 */
package cn.norrorel.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.R;
import cn.norrorel.app.im.MessageType;
import cn.norrorel.app.model.ViewFlipperItem;
import cn.norrorel.app.ui.chat.circle.AskSubscribe;
import cn.norrorel.app.util.UiUtils;

import java.util.List;
import java.util.Map;

final class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	// handler UI events.
	@Override
	public final void handleMessage(Message msg) {
		Bundle b;
		switch (msg.what) {

		case 119: // logged in to chat: load the friends, and the rooms may be browsed.
			activity.contactManager = AppManagers.getDataCache();
			activity.roomListReady = true;
			// This handler is passed as the target for the roster load, so its results come back
			// through this same switch.
			activity.contactManager.loadRoster(this, activity);
			break;

		case 118: // friends loaded.
			// A null obj changes no view, so the loading layout stays as it was.
			if (msg.obj != null) {
				Log.i("MainActivity", "CODE_INIT_FRIENDS_SUCCESS");
				List friends = (List) msg.obj;
				// A null or empty list, or a missing circleItems, shows the empty view and leaves
				// the existing entries in circleItems.
				if (activity.circleItems != null && friends != null
						&& !friends.isEmpty()) {
					// Contents are replaced in place, so the circleItems reference never changes
					// here.
					activity.circleItems.clear();
					activity.circleItems.addAll(friends);
					activity.circleAdapter.notifyDataSetChanged();
					activity.circleList.setVisibility(View.VISIBLE);
					activity.loadingLayout.setVisibility(View.GONE);
					activity.noFriendsView.setVisibility(View.GONE);
					activity.loadFailedView.setVisibility(View.GONE);
				} else {
					activity.circleList.setVisibility(View.GONE);
					activity.loadingLayout.setVisibility(View.GONE);
					activity.noFriendsView.setVisibility(View.VISIBLE);
					activity.loadFailedView.setVisibility(View.GONE);
				}
			}
			break;
		case -118: // loading friends failed.
			if (msg.obj != null) {
				UiUtils.showToast(activity, msg.obj.toString());
			}
			// The failure view replaces every other state whether or not obj carried message text.
			activity.circleList.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.noFriendsView.setVisibility(View.GONE);
			activity.loadFailedView.setVisibility(View.VISIBLE);

			break;
		// Only shows obj's text as a toast; no view changes, and a null obj does nothing.
		case -119:
			if (msg.obj != null) {
				UiUtils.showToast(activity, msg.obj.toString());
			}
			break;

		case 16: // received a chat msg.
			if (msg.obj != null) {
				// obj must be a Map with chatThreadId and chatTo entries; a missing one throws
				// NullPointerException at toString below.
				Map chatBody = (Map) msg.obj;
				activity.notificationHelper.showNotification(chatBody,
						activity, activity.notificationManager,
						MessageType.CHAT);

				if (!activity.chatThreadIds.containsKey(chatBody.get("chatThreadId").toString())) {
					activity.chatThreadIds.put(chatBody.get("chatTo").toString(), chatBody.get("chatThreadId").toString());
				}
			}
			break;

		case 18: // add user message received.
			if (msg.obj != null) {
				// The log line is written only when the activity's debugEnabled flag is set; the
				// notification is shown either way.
				if (activity.debugEnabled) {
					Log.d("MainActivity",
							"add user message received[" + msg.obj + "]");
				}
				activity.notificationHelper.showNotification(
						(Map) msg.obj, activity,
						activity.notificationManager, MessageType.ADDUSER);
			}
			break;

		case 17: // connecting to the chat server failed.
			UiUtils.showToast(activity.appContext, "与聊天服务器连接失败");
			break;

		case 19:
			// ask for subscribing
			if (msg.obj != null) {
				Log.d("MainActivity", "HANDLER_CHAT_ASK_SUBSCRIBE");
				// obj must be a Bundle; its entries are copied as extras onto the AskSubscribe
				// intent.
				b = (Bundle) msg.obj;
				Intent data = new Intent(activity, AskSubscribe.class);
				data.putExtras(b);
				activity.startActivity(data);
				// The slide animation is set right after startActivity, which
				// overridePendingTransition requires to take effect.
				activity.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}

			break;

		// appcenter, view pager.
		case 8:
			if (msg.obj != null) {
				// obj must be a ViewFlipperItem array, as LoadAppListTask sends with code 8.
				ViewFlipperItem[] models = (ViewFlipperItem[]) msg.obj;
				activity.setPageItems(models);
			}
			break;

		case 20:
			UiUtils.showToast(activity, R.string.ca_delete_user_success);
			break;
		case 21:
			UiUtils.showToast(activity, R.string.ca_delete_user_failed);
			break;

		// Codes with no case, such as 11 from LoadAppListTask, do nothing here.
		default:
			break;
		}
	}
}
