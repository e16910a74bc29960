/*
 * Exercises two friend-management flows against the app's screens and a second XMPP connection.
 * The first starts from a stranger's profile and fills the add-friend form. It creates a new
 * roster group through GroupManager and AddGroup and sends the request. It then checks both the
 * subscribe presence the peer receives and the app's resulting roster entry. The second has the
 * peer ask twice, accepted once and refused once through AskSubscribe, and then deletes the peer
 * from its profile through ContactOperate. Activity results are passed on by hand with
 * receiveResult, and codes posted to the main screen are read from Chat.posted, which is cleared
 * before each awaited code.
 */
package cn.norrorel.app.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.R;
import cn.norrorel.app.Wait;
import cn.norrorel.app.im.ChatClient;
import cn.norrorel.app.ui.chat.circle.AddGroup;
import cn.norrorel.app.ui.chat.circle.AskSubscribe;
import cn.norrorel.app.ui.chat.circle.GroupManager;
import cn.norrorel.app.ui.chat.circle.UserManager;
import cn.norrorel.app.ui.dialog.ContactOperate;
import cn.norrorel.app.ui.settting.ActivityMyProfile;

/** Job 2 from a user's profile: adding a friend with a note and a new group, answering a request, removing a friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

	@Test
	public void aRequestGoesOutWithNoteAndANewGroup() throws Exception {
		Chat.appLogsIn();
		XMPPConnection other = Chat.other();
		Chat.unfriend(other);
		// A copy-on-write list because the packet listener adds from the connection's reader
		// thread while the test thread reads it.
		List<String> asked = new CopyOnWriteArrayList<String>();
		other.addPacketListener(p -> {
			if (((Presence) p).getType() == Presence.Type.subscribe) {
				asked.add(p.getFrom());
			}
		}, new PacketTypeFilter(Presence.class));
		// The clock suffix, at most five digits after the modulo, keeps the group name new on
		// every run so AddGroup never meets an existing group.
		String group = "室友" + System.currentTimeMillis() % 100000;
		// a stranger's profile offers "加为好友", which opens the request with the user's number and name
		ActivityMyProfile stranger = profileOf2012002();
		// The profile's buttons are awaited because it settles them after loading; the add button
		// shown with confirm hidden proves the stranger path.
		Wait.until(() -> stranger.findViewById(R.id.commit_profile).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, stranger.findViewById(R.id.confirm).getVisibility());
		stranger.findViewById(R.id.commit_profile).performClick();
		// UserManager is built from the intent the profile started, and its summary field must
		// come pre-filled with the user's name.
		UserManager add = Robolectric.buildActivity(UserManager.class, shadowOf(stranger).getNextStartedActivity()).setup().get();
		assertEquals("李四", ((EditText) add.findViewById(R.id.friend_summary)).getText().toString());

		add.findViewById(R.id.friendgroup).performClick();
		// Group choice comes back as an activity result, checked below as code 49.
		ShadowActivity.IntentForResult choose = shadowOf(add).getNextStartedActivityForResult();
		ActivityController<GroupManager> shown = Robolectric.buildActivity(GroupManager.class, choose.intent).setup();
		GroupManager groups = shown.get();
		// GroupManager's confirm button opens AddGroup.
		groups.findViewById(R.id.confirm).performClick();
		AddGroup create = Robolectric.buildActivity(AddGroup.class, shadowOf(groups).getNextStartedActivity()).setup().get();
		((EditText) create.findViewById(R.id.group_name)).setText(group);
		create.findViewById(R.id.confirm).performClick();
		Wait.until(create::isFinishing);
		assertEquals("添加分组成功", ShadowToast.getTextOfLatestToast());
		// Pausing and resuming GroupManager precedes the check for the new group, which is then
		// awaited rather than read at once.
		shown.pause().resume();
		ListView list = (ListView) groups.findViewById(R.id.lv_groups);
		Wait.until(() -> position(list, group) >= 0);
		int row = position(list, group);
		// Tapping the group's row ends GroupManager with code 49 and the group in its result; this
		// is fed back to UserManager, whose group field must then show it.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		assertEquals(49, shadowOf(groups).getResultCode());
		shadowOf(add).receiveResult(choose.intent, 49, shadowOf(groups).getResultIntent());
		assertEquals(group, ((EditText) add.findViewById(R.id.friendgroup)).getText().toString());

		add.findViewById(R.id.confirm).performClick();
		Wait.until(add::isFinishing);
		assertEquals("添加好友请求已经发出,请等待好友回复", ShadowToast.getTextOfLatestToast());
		// The peer must receive a subscribe presence from the app's bare JID.
		Wait.until(() -> asked.contains("2012001@127.0.0.1"));
		// The app's roster entry must carry the summary as its name and the new group as its first
		// group.
		RosterEntry entry = ChatClient.connection.getRoster().getEntry("2012002@127.0.0.1");
		assertEquals("李四", entry.getName());
		assertEquals(group, entry.getGroups().iterator().next().getName());
		other.disconnect();
	}

	@Test
	public void aRequestFromTheOtherUserIsAcceptedOrRefusedAndAFriendRemoved() throws Exception {
		Chat.appLogsIn();
		XMPPConnection other = Chat.other();
		Chat.unfriend(other);
		// Accepting gives the peer's entry for the app a subscription of to or both, meaning the
		// peer now receives the app's presence.
		RosterEntry app = answer(other, DialogInterface.BUTTON_POSITIVE);
		Wait.until(() -> app.getType() == RosterPacket.ItemType.to || app.getType() == RosterPacket.ItemType.both);

		// The entry is removed so the peer can ask again from the start.
		other.getRoster().removeEntry(app);
		RosterEntry again = answer(other, DialogInterface.BUTTON_NEGATIVE);
		// Refusing leaves the peer's entry with no pending status and a subscription of none.
		Wait.until(() -> again.getStatus() == null && again.getType() == RosterPacket.ItemType.none);

		// removing the friend from the friend's profile: "..." opens the menu whose delete ends with 51;
		// the main screen hears 20 and the entry is gone on the server
		ChatClient.connection.getRoster().createEntry("2012002@127.0.0.1", "李四", null);
		ActivityMyProfile friend = profileOf2012002();
		Wait.until(() -> friend.findViewById(R.id.confirm).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, friend.findViewById(R.id.commit_profile).getVisibility());
		friend.findViewById(R.id.confirm).performClick();
		ShadowActivity.IntentForResult operate = shadowOf(friend).getNextStartedActivityForResult();
		ContactOperate menu = Robolectric.buildActivity(ContactOperate.class, operate.intent).setup().get();
		menu.findViewById(R.id.delete_user).performClick();
		// Cleared just before the result is delivered, so an awaited code 20 can only come from
		// this deletion.
		Chat.posted.clear();
		// The menu's result code after its delete is passed on with an empty intent.
		shadowOf(friend).receiveResult(operate.intent, shadowOf(menu).getResultCode(), new Intent());
		Wait.until(() -> Chat.posted(20) != null);
		assertTrue(ChatClient.connection.getRoster().getEntry("2012002@127.0.0.1") == null);
		other.disconnect();
	}

	/** 2012002's profile as the search results and nearby people open it. */
	private static ActivityMyProfile profileOf2012002() {
		// Start method 7 with the number and name are the same extras PeopleJobsTest checks the
		// search and nearby screens put.
		return Robolectric.buildActivity(ActivityMyProfile.class, new Intent(RuntimeEnvironment.getApplication(),
				ActivityMyProfile.class).putExtra("startmethod", 7).putExtra("userno", "2012002").putExtra("username", "李四"))
				.setup().get();
	}

	/** The other user asks; the app's main screen opens AskSubscribe with what it got (code 19), which is answered. */
	private static RosterEntry answer(XMPPConnection other, int button) throws Exception {
		Chat.posted.clear();
		// Adding the app to the peer's roster sends the app a subscription request, which reaches
		// the main screen as code 19.
		other.getRoster().createEntry("2012001@127.0.0.1", "张三", null);
		Wait.until(() -> Chat.posted(19) != null);
		// The posted object is a Bundle, handed unchanged to AskSubscribe as its extras.
		Bundle request = (Bundle) Chat.posted(19).obj;
		assertEquals("2012002", request.getString("userid"));
		AskSubscribe ask = Robolectric.buildActivity(AskSubscribe.class,
				new Intent(RuntimeEnvironment.getApplication(), AskSubscribe.class).putExtras(request)).setup().get();
		// AskSubscribe shows the request as an AlertDialog on creation; the given button accepts
		// or refuses.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("用户[2012002]请求添加你为好友", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		Wait.until(ask::isFinishing);
		// Returns the peer's entry for the app so callers can wait on its subscription.
		return other.getRoster().getEntry("2012001@127.0.0.1");
	}

	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are compared by equals with the name, so adapter items must be the group names
			// themselves; -1 when absent lets callers keep waiting.
			if (name.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		return -1;
	}
}
