/*
 * Checks the chat login at start: the app logs in through Chat.appLogsIn, befriends 2012002, then
 * loads its roster as the main screen would and checks the grouped friends it posts with code 118
 * and what it writes to the user's Friends and Groups tables.
 */
package cn.norrorel.app.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Message;

import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norrorel.app.Wait;
import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.database.UserDbHelper;
import cn.norrorel.app.im.ChatClient;
import cn.norrorel.app.model.GroupBean;
import cn.norrorel.app.model.ResultHolder;

/** Job 1: the chat login at start, and the friends by group (roster, tables Friends and Groups). */
@RunWith(RobolectricTestRunner.class)
public class ChatLoginJobTest {

	@Test
	public void theAppLogsInToChatAndListsItsFriendsByGroup() throws Exception {
		Chat.appLogsIn();
		assertNotNull(Chat.posted(119));
		assertTrue(ChatClient.connection.isAuthenticated());
		XMPPConnection other = Chat.other();
		Chat.befriend(other);

		// what the main screen does on 119
		Chat.posted.clear();
		// Loading the roster posts 118 with the list of groups, which the group checks below read.
		AppManagers.getDataCache().loadRoster(Chat.main, RuntimeEnvironment.getApplication());
		Wait.until(() -> Chat.posted(118) != null);
		List groups = (List) Chat.posted(118).obj;
		GroupBean group = (GroupBean) groups.get(0);
		assertEquals("同学", group.getGroupName());
		assertEquals(1, group.getSumCount());
		assertEquals(1, group.getOnLineCount());
		assertEquals("李四", ((ResultHolder) group.getChildList().get(0)).getData().getUserName());
		// The tables are written asynchronously, so they are polled rather than read once.
		Wait.until(() -> count("Friends where name = '李四'") == 1 && count("Groups where group_name = '同学'") == 1);
		// Disconnects the other user so the next chat test can log it in again.
		other.disconnect();
	}

	private static int count(String where) {
		// The argument is appended right after "from", so it names the table and may carry its own
		// where clause. The cursor is closed after its single value is read.
		Cursor c = new UserDbHelper(RuntimeEnvironment.getApplication(), "2012001").getReadableDatabase()
				.rawQuery("select count(*) from " + where, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}
}
