/*
 * Runs the login task against the campus test server and checks what it leaves behind: the stored
 * session, the remembered password, the toast and the next screen. Each test starts from a fresh
 * login screen with no current user, because AppContext.currentUser is static and would carry over
 * between tests. Waiting on a toast works only while each attempt produces a new one.
 */
package cn.norrorel.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.model.LoginSource;
import cn.norrorel.app.ui.main.MainActivity;

/** Logging in, "later", and the start after a saved login or a logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	private LoginActivity login;

	@Before
	public void openLoginScreen() throws Exception {
		// The campus test server has to be up before the screen is built.
		TestServers.campus();
		AppContext.currentUser = null;
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** What the login button starts once the fields have passed their checks. */
	private Intent logIn(String user, String password) throws Exception {
		// The task runs on its own thread, as the button runs it, and every outcome ends in a
		// toast. Waiting for that toast and then reading the next started activity gives the
		// main-screen intent on success and null on refusal.
		new Thread(new LoginTask(login, user, password)).start();
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void loggingInKeepsTheSessionAndOpensTheMainScreen() throws Exception {
		Intent main = logIn("2012001", "123456");

		assertEquals("cn.norrorel.app.ui.main.MainActivity", main.getComponent().getClassName());
		// REDIRECT_TYPE 2 marks a real login, where the later path below carries 4.
		assertEquals(2, main.getIntExtra("REDIRECT_TYPE", 0));
		assertEquals("2012001", UserSession.loadUserSession(login).getLoginId());
		assertEquals("123456", login.loginRecordStore
				.findPasswords("2012", LoginSource.LOGIN.toString()).get("2012001"));

		// With the terms accepted and version code 1 stored, the launcher skips the terms and the
		// guide, and the saved session sends it to the main screen.
		UserSession.setServiceItemAccepted(login);
		UserSession.setVersionCode(login, 1);
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("cn.norrorel.app.ui.main.MainActivity",
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(AppContext.isValidAccount());
	}

	@Test
	public void aWrongPasswordOrAnUnknownUserIsRefusedWithItsMessage() throws Exception {
		assertNull(logIn("2012001", "wrong"));
		assertEquals(login.getString(R.string.code_login_error_pwd), ShadowToast.getTextOfLatestToast());
		// A refused password is cleared from the field.
		assertEquals("", login.passwordView.getText().toString());

		// Without a reset the old toast would still be set, and the second wait would end before
		// the second attempt answered.
		ShadowToast.reset();
		assertNull(logIn("1999999", "123456"));
		assertEquals(login.getString(R.string.code_no_such_user), ShadowToast.getTextOfLatestToast());
		assertNull(UserSession.loadUserSession(login));
	}

	@Test
	public void anEmptyFieldIsRefusedAndLaterOpensTheMainScreenForAGuest() {
		login.usernameView.setText("2012001");
		// Only the user name is filled, so the button refuses before any task runs and starts
		// nothing.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.username_or_password_is_null),
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());

		((TextView) login.findViewById(R.id.login_lator)).performClick();
		Intent later = shadowOf(login).getNextStartedActivity();
		assertEquals(4, later.getIntExtra("REDIRECT_TYPE", 0));

		// The guest's sliding menu opens none of a user's own rows: profile, common settings, passwords.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, later).setup().get();
		ListView menu = main.findViewById(R.id.menu_list);
		// Rows 0, 1, 6 and 7 must each answer with the no-login toast and start nothing.
		for (int row : new int[] { 0, 1, 6, 7 }) {
			menu.performItemClick(null, row, row);
			assertEquals(main.getString(R.string.no_login), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(main).getNextStartedActivity());
		}
	}
}
