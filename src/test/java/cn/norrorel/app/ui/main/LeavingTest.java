/*
 * Tests what happens when the main screen is left, and what happens when a saved login is checked
 * again. On the back key, the Weibo token is written to the private config file and the app asks
 * the process to exit. NoExit is installed as the security manager only around that key press, so
 * the exit request becomes a SecurityException that records the status and whether the file
 * existed by then. When the saved login still works, the refreshed user keeps its local settings
 * and is saved. When it fails, ProfileOutOfDate is opened for a result, and its confirmation logs
 * out and returns to the login screen.
 */
package cn.norrorel.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileInputStream;
import java.security.Permission;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.norrorel.app.AppConfig;
import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.model.UserBean;
import cn.norrorel.app.model.WeiboAccessInfo;
import cn.norrorel.app.ui.settting.ProfileOutOfDate;

/**
 * Leaving the main screen: the back key, and the saved login it checks again (which keeps the
 * local settings, or logs out when it no longer works).
 */
@RunWith(RobolectricTestRunner.class)
public class LeavingTest {

	/**
	 * Turns the process exit the app asks for into an exception the app catches, and records it
	 * and whether the file was written by then.
	 */
	private static final class NoExit extends SecurityManager {
		/**
		 * The config file whose existence is checked at the moment the exit is asked for.
		 */
		private final File file;
		/**
		 * Stays -1 until an exit is asked for; volatile, so a write from another thread is seen by
		 * the test.
		 */
		volatile int status = -1;
		volatile boolean savedBefore;

		NoExit(File file) {
			this.file = file;
		}

		@Override
		public void checkExit(int status) {
			this.status = status;
			// Checked at exit time, which shows the token was written before the exit and not
			// after it.
			this.savedBefore = file.isFile();
			// Throwing here is what keeps System.exit from ending the test run.
			throw new SecurityException("exit " + status);
		}

		@Override
		public void checkPermission(Permission perm) {
		}
	}

	@Test
	@SuppressWarnings("removal")
	public void theBackKeySavesTheWeiboTokenAndExits() throws Exception {
		// AppConfig keeps the context it was first made with: make it anew in this test's app.
		java.lang.reflect.Field config = AppConfig.class.getDeclaredField("appConfig");
		config.setAccessible(true);
		config.set(null, null);
		MainActivity main = MainScreenTest.openAfterLogin();
		WeiboAccessInfo weibo = new WeiboAccessInfo();
		weibo.setAccessToken("token-1");
		weibo.setOpenid("open-1");
		// The lifetime in seconds, compared later with the file and with AppConfig.
		weibo.setExpiresIn(7200);
		AppContext.weiboInfo = weibo;
		File file = new File(main.getDir("config", Context.MODE_PRIVATE), "config");
		NoExit exit = new NoExit(file);
		// Installed only around the key press and removed in finally, so a failed assertion cannot
		// leave exits blocked for later tests.
		System.setSecurityManager(exit);
		try {
			assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		} finally {
			System.setSecurityManager(null);
		}
		// Status 0 is the normal exit the back key asks for.
		assertEquals(0, exit.status);
		assertTrue(exit.savedBefore);
		assertTrue(main.isFinishing());
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			saved.load(in);
		}
		assertEquals("token-1", saved.getProperty("ACCESSTOKEN"));
		assertEquals("open-1", saved.getProperty("OPENID"));
		// The next main screen takes the lifetime kept in memory, in the same seconds as the file.
		assertEquals("7200", saved.getProperty("EXPIRES_IN"));
		assertEquals(7200, AppConfig.getInstance(main).getWeiboInfo().getExpiresIn());
		// Clears the static token so that other tests do not see it.
		AppContext.weiboInfo = null;
	}

	@Test
	public void aSavedLoginThatStillWorksKeepsTheLocalSettings() throws Exception {
		TestServers.campus();
		LoggedIn.as(RuntimeEnvironment.getApplication(), "2012001", "123456");
		AppContext.currentUser.setVoice(false);
		AppContext.currentUser.setMenuPosition(2);
		AppContext.currentUser.setLevel(3);
		AppContext.currentUser.setHaveSetGradePassword(true);
		AppContext.currentUser.setGradePasswordEnabled(true);
		// Marking the user as not done makes the new main screen check the saved login against the
		// server.
		AppContext.currentUser.markDone(false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		Wait.until(() -> AppContext.currentUser.isDone());
		UserBean refreshed = AppContext.currentUser;
		// Every value set above is still on the refreshed user, so the server check did not
		// overwrite the local settings.
		assertFalse(refreshed.isVoice());
		assertEquals(2, refreshed.getMenuPosition());
		assertEquals(3, refreshed.getLevel());
		assertTrue(refreshed.isHaveSetGradePassword());
		assertTrue(refreshed.isGradePasswordEnabled());
		// The refreshed user is saved just after it becomes current.
		Wait.until(() -> UserSession.loadUserSession(main).isGradePasswordEnabled());
		assertTrue(UserSession.loadUserSession(main).isHaveSetGradePassword());
	}

	@Test
	public void aSavedLoginThatFailsOpensProfileOutOfDateWhichLogsOutToTheLoginScreen() throws Exception {
		TestServers.campus();
		LoggedIn.as(RuntimeEnvironment.getApplication(), "2012001", "123456");
		// A password the server rejects makes the re-check fail.
		AppContext.currentUser.setPassword("changed-elsewhere");
		AppContext.currentUser.markDone(false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		Wait.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		// ProfileOutOfDate is started with request code 147.
		assertEquals(147, asked.requestCode);
		assertEquals(ProfileOutOfDate.class.getName(), asked.intent.getComponent().getClassName());
		ProfileOutOfDate notice = Robolectric.buildActivity(ProfileOutOfDate.class, asked.intent).setup().get();
		notice.findViewById(R.id.profile_out_of_date_confirm).performClick();
		assertTrue(notice.isFinishing());
		// Confirming finishes the notice with result code 50, which is then handed back to the
		// main screen.
		assertEquals(50, shadowOf(notice).getResultCode());

		shadowOf(main).receiveResult(asked.intent, 50, shadowOf(notice).getResultIntent());
		// Logging out clears both the current user in memory and the saved session.
		assertNull(AppContext.currentUser);
		assertNull(UserSession.loadUserSession(main));
		assertEquals("cn.norrorel.app.ui.login.LoginActivity",
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
