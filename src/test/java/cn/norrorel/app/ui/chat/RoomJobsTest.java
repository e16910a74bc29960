/*
 * The peer creates a password-protected multi-user room with a fresh name and JID and listens to
 * its messages. The app walks RoomServiceList, RoomList and RoomDetail, joins with the password,
 * and finds the room in MyRoomList. It opens the room in ChatActivity and exchanges a message each
 * way. Reopening MyRoomList afterwards checks the bookmark still carries the room's name. Each
 * screen is built from the intent the previous one started, and lists are searched by the text of
 * simple_tv_item.
 */
package cn.norrorel.app.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.R;
import cn.norrorel.app.Wait;
import cn.norrorel.app.model.KeyValue;
import cn.norrorel.app.ui.chat.circle.ChatActivity;
import cn.norrorel.app.ui.chat.friends.MyRoomList;
import cn.norrorel.app.ui.chat.friends.RoomDetail;
import cn.norrorel.app.ui.chat.friends.RoomList;
import cn.norrorel.app.ui.chat.friends.RoomServiceList;

/** Job 5: browse the chat rooms, join a protected one, find it in my rooms, and chat in it. */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {

	@Test
	public void aProtectedRoomIsFoundJoinedKeptInMyRoomsAndChattedIn() throws Exception {
		Chat.appLogsIn();
		XMPPConnection other = Chat.other();
		String name = "自习室" + System.currentTimeMillis() % 100000;
		// Full milliseconds in the JID and a clock suffix in the name make each run create a new
		// room.
		String jid = "r" + System.currentTimeMillis() + "@conference.127.0.0.1";
		MultiUserChat room = new MultiUserChat(other, jid);
		// Joining an absent room creates it with the peer as owner; it stays locked until the
		// configuration form is sent.
		room.join("2012002");
		Form form = room.getConfigurationForm().createAnswerForm();
		form.setAnswer("muc#roomconfig_roomname", name);
		form.setAnswer("muc#roomconfig_roomdesc", "期末复习");
		// Setting a secret makes the room password-protected.
		form.setAnswer("muc#roomconfig_roomsecret", "pw");
		room.sendConfigurationForm(form);
		List<String> heard = new CopyOnWriteArrayList<String>();
		// A copy-on-write list because the room's listener adds from the connection's thread while
		// the test reads.
		room.addMessageListener(p -> heard.add(((Message) p).getBody()));

		RoomServiceList services = Robolectric.buildActivity(RoomServiceList.class).setup().get();
		ListView list = (ListView) services.findViewById(R.id.lv_service_list);
		Wait.until(() -> list.getVisibility() == View.VISIBLE);
		// The conference service is listed under the name Chat rooms.
		tap(list, "Chat rooms");
		RoomList rooms = Robolectric.buildActivity(RoomList.class, shadowOf(services).getNextStartedActivity()).setup().get();
		ListView roomList = (ListView) rooms.findViewById(R.id.lv_room_list);
		Wait.until(() -> row(roomList, name) >= 0);
		tap(roomList, name);
		RoomDetail detail = Robolectric.buildActivity(RoomDetail.class, shadowOf(rooms).getNextStartedActivity()).setup().get();
		ListView info = (ListView) detail.findViewById(R.id.lv_room_detail);
		// Waits until the details have loaded, with the fifth row reading 是; the second row must
		// carry the description set above.
		Wait.until(() -> "是".equals(((KeyValue) info.getAdapter().getItem(4)).getValue()));
		assertEquals("期末复习", ((KeyValue) info.getAdapter().getItem(1)).getValue());

		detail.findViewById(R.id.btn_join).performClick();
		// Joining asks for the password in a dialog; the right one lets the join succeed and
		// RoomDetail finish with a toast.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.room_password)).setText("pw");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(detail::isFinishing);
		assertEquals("成功加入聊天室", ShadowToast.getTextOfLatestToast());

		MyRoomList mine = Robolectric.buildActivity(MyRoomList.class).setup().get();
		ListView myRooms = (ListView) mine.findViewById(R.id.lv_room_list);
		Wait.until(() -> myRooms.getVisibility() == View.VISIBLE && row(myRooms, name) >= 0);
		tap(myRooms, name);
		Intent open = shadowOf(mine).getNextStartedActivity();
		ActivityController<ChatActivity> shown = Robolectric.buildActivity(ChatActivity.class, open).setup();
		ChatActivity chat = shown.get();
		assertEquals("群聊", ((TextView) chat.findViewById(R.id.detail_title)).getText().toString());
		// Two occupants, the peer and the app, show the app is in the room before it sends.
		Wait.until(() -> room.getOccupantsCount() == 2);
		((EditText) chat.findViewById(R.id.chat_editmessage)).setText("大家好");
		chat.findViewById(R.id.btn_send).performClick();
		Wait.until(() -> heard.contains("大家好"));
		room.sendMessage("欢迎");
		ListView lines = (ListView) chat.findViewById(R.id.lv_chat_content);
		Wait.until(() -> {
			// The last row's left-side text view holds the incoming message.
			View last = lines.getAdapter().getView(lines.getAdapter().getCount() - 1, null, lines);
			return "欢迎".equals(((TextView) last.findViewById(R.id.chat_with_friends_content_left)).getText().toString());
		});
		shown.pause().stop().destroy();
		// opening the room kept its bookmark's name
		MyRoomList again = Robolectric.buildActivity(MyRoomList.class).setup().get();
		ListView kept = (ListView) again.findViewById(R.id.lv_room_list);
		Wait.until(() -> kept.getVisibility() == View.VISIBLE && row(kept, name) >= 0);
		other.disconnect();
	}

	/** The row whose text (a room's, a service's or a bookmark's name) is name, or -1. */
	private static int row(ListView list, String name) {
		// Every row is built through getView, so rows not on screen are found too; -1 means not
		// listed yet.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) v.findViewById(R.id.simple_tv_item)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	private static void tap(ListView list, String name) {
		// Relies on the name being listed; callers wait for row to be 0 or more first.
		int i = row(list, name);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}
}
