/*
 * Drives the password-recovery screens and the change-password dialog under Robolectric, with
 * TestServers.campus() called before each test. The recovery test runs CheckUserTask on a worker
 * thread twice, first with wrong and then with right last-four digits, follows the Intent it
 * starts into UpdatePassword, and checks that logging in with the new password now gives result
 * code 1. The change test logs in, fills the dialog's old and new password fields and clicks. Each
 * test ends by setting the account's password back to 123456 through ApiClient.
 */
package cn.norrorel.app.ui.updatepassword;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.biz.UserSession;

/** A forgotten password (check the user, set a new one) and a change of password while logged in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

	@Before
	public void server() throws Exception {
		TestServers.campus();
	}

	@Test
	public void aForgottenPasswordIsReplacedAfterTheUserIsChecked() throws Exception {
		CheckUser check = Robolectric.buildActivity(CheckUser.class).setup().get();
		((EditText) check.findViewById(R.id.register_edt_username)).setText("2012002");
		// The task runs off the main thread and reports through a toast, so the test polls with
		// Wait.until instead of asserting at once; "0000" is the wrong pair of digits and must
		// produce the error toast.
		new Thread(new CheckUserTask(check, "2012002", "0000")).start();
		Wait.until(() -> "身份证号后四位错误".equals(ShadowToast.getTextOfLatestToast()));

		// With the matching digits the task starts the next screen instead of toasting, and the
		// Intent must carry the user name under "USERNAME".
		new Thread(new CheckUserTask(check, "2012002", "5678")).start();
		Wait.until(() -> shadowOf(check).peekNextStartedActivity() != null);
		Intent next = shadowOf(check).getNextStartedActivity();
		assertEquals("2012002", next.getStringExtra("USERNAME"));

		// UpdatePassword is built from the very Intent CheckUser started, so it sees the same
		// extras as it would on a device.
		UpdatePassword update = Robolectric.buildActivity(UpdatePassword.class, next).setup().get();
		new Thread(new UpdatePasswordTask(update, "2012002", "newpass")).start();
		// A successful update sends the user back to LoginActivity, which is what the assertion
		// below checks.
		Wait.until(() -> shadowOf(update).peekNextStartedActivity() != null);
		assertEquals("cn.norrorel.app.ui.login.LoginActivity",
				shadowOf(update).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, UserSession.login("2012002", "newpass").getResultState().getCode());
		// Sets the account back to 123456.
		ApiClient.updatePassword("2012002", "123456");
	}

	@Test
	public void aLoggedInUserChangesThePassword() throws Exception {
		AppContext.currentUser = UserSession.login("2012001", "123456");
		// The dialog's old-password field is filled below with the same 123456 that is set here on
		// currentUser.
		AppContext.currentUser.setPassword("123456");
		UpdatePasswordDialog dialog = Robolectric.buildActivity(UpdatePasswordDialog.class).setup().get();
		((EditText) dialog.findViewById(R.id.login_password)).setText("123456");
		((EditText) dialog.findViewById(R.id.login_new_password)).setText("654321");
		dialog.findViewById(R.id.login_btn_login).performClick();
		// The click is handled asynchronously, so the test waits for the success toast before
		// checking anything.
		Wait.until(() -> "更改密码成功".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(1, UserSession.login("2012001", "654321").getResultState().getCode());
		// Besides the server, the new password must also be in the session saved on the device,
		// read back through the dialog as a Context.
		assertEquals("654321", UserSession.loadUserSession(dialog).getPassword());
		// Changes the password from 654321 back to 123456.
		ApiClient.changePassword("2012001", "654321", "123456");
	}
}
