/*
 * Checks that the message refresh interval chosen in TimeChoose shows in its hint and survives
 * leaving and reopening the screen. The test logs a user in, picks a list row and goes back. It
 * then waits for the saved session to change and reopens the screen with the reloaded user.
 */
package cn.norrorel.app.ui.main;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.ui.main.dialog.TimeChoose;

/** The message refresh interval (TimeChoose, from the message settings). */
@RunWith(RobolectricTestRunner.class)
public class MessageIntervalTest {

	@Before
	public void logIn() throws Exception {
		TestServers.campus();
		LoggedIn.as(RuntimeEnvironment.getApplication(), "2012001", "123456");
	}

	@Test
	public void theChosenIntervalIsShownAndKeptAfterARestart() throws Exception {
		TimeChoose choose = Robolectric.buildActivity(TimeChoose.class).setup().get();
		TextView hint = choose.findViewById(R.id.conn_2_server_config);
		assertEquals("系统将每隔5分钟自动获取消息", hint.getText().toString());

		ListView times = choose.findViewById(R.id.lv_time_list);
		// Row 3 of the time list stands for 30 minutes, while the default shown before it is 5.
		times.performItemClick(null, 3, 3);
		assertEquals("系统将每隔30分钟自动获取消息", hint.getText().toString());

		choose.findViewById(R.id.go_back).performClick();
		// The test waits for the save started by the back button, then makes the reloaded user
		// current, so the reopened screen starts from what was saved.
		Wait.until(() -> UserSession.loadUserSession(choose).getRemindInterval() == 30);
		AppContext.currentUser = UserSession.loadUserSession(choose);
		TimeChoose again = Robolectric.buildActivity(TimeChoose.class).setup().get();
		assertEquals("系统将每隔30分钟自动获取消息",
				((TextView) again.findViewById(R.id.conn_2_server_config)).getText().toString());
	}
}
