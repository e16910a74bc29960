/*
 * Clicks each row of ChatSetting's status list and, after each click, waits until the peer's
 * roster presence for the app shows the matching mode; the user's level must equal the row index.
 * Rows map 0 available, 1 away, 2 chat, 3 dnd and 4 xa, with available last so every step changes
 * the mode.
 */
package cn.norrorel.app.ui.chat;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.norrorel.app.R;
import cn.norrorel.app.Wait;
import cn.norrorel.app.ui.settting.ChatSetting;

/** Job 6: the chat status set in ChatSetting is what friends see. */
@RunWith(RobolectricTestRunner.class)
public class PresenceJobTest {

	@Test
	public void eachStatusReachesTheFriends() throws Exception {
		Chat.appLogsIn();
		XMPPConnection other = Chat.other();
		Chat.befriend(other);
		ChatSetting setting = Robolectric.buildActivity(ChatSetting.class).setup().get();
		ListView statuses = (ListView) setting.findViewById(R.id.change_status);
		Presence.Mode[] modes = { Presence.Mode.away, Presence.Mode.chat, Presence.Mode.dnd, Presence.Mode.xa,
				Presence.Mode.available };
		// rows[i] and modes[i] are paired by index.
		int[] rows = { 1, 2, 3, 4, 0 };
		for (int i = 0; i < rows.length; i++) {
			statuses.performItemClick(statuses.getAdapter().getView(rows[i], null, statuses), rows[i], rows[i]);
			Presence.Mode mode = modes[i];
			// a presence without a mode is available
			Wait.until(() -> mode == (other.getRoster().getPresence("2012001@127.0.0.1").getMode() == null
					? Presence.Mode.available : other.getRoster().getPresence("2012001@127.0.0.1").getMode()));
			// The level kept on the current user is the clicked row's index.
			assertEquals(rows[i], cn.norrorel.app.AppContext.currentUser.getLevel());
		}
		other.disconnect();
	}
}
