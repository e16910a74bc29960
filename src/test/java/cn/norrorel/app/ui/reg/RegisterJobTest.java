/*
 * Robolectric tests for registration, which takes two screens. firstStep fills RegisterActivity's
 * username, ID-card tail and nickname and returns the intent it starts. register feeds that intent
 * to RegisterNextActivity, types a matching password twice and submits. One test runs against the
 * campus test server: it waits on the latest toast for two refused tails, then for a new user in
 * the static AppContext.currentUser. The other checks refusals that happen before any next screen
 * starts.
 */
package cn.norrorel.app.ui.reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;

/** Registering: username, ID-card tail and nickname, then the password twice. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

	/**
	 * Assumes the view with this id is an EditText; a different view type fails with a
	 * ClassCastException.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static Intent firstStep(String user, String idTail) {
		RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(first, R.id.register_edt_username, user);
		type(first, R.id.register_edt_sub_idcard, idTail);
		type(first, R.id.register_edt_nickname, "小张");
		first.findViewById(R.id.register_next).performClick();
		// Returns null when the first screen refuses its fields, which the tests use to show
		// nothing went further.
		return shadowOf(first).getNextStartedActivity();
	}

	private static RegisterNextActivity register(String idTail) {
		RegisterNextActivity second = Robolectric.buildActivity(RegisterNextActivity.class,
				firstStep("2012003", idTail)).setup().get();
		type(second, R.id.register_edt_pwd, "secret1");
		type(second, R.id.register_edt_pwd_repeat, "secret1");
		second.findViewById(R.id.register_register).performClick();
		return second;
	}

	@Test
	public void aWrongIdTailIsRefusedWithItsOwnMessageThenRegisteringLogsTheNewUserIn() throws Exception {
		TestServers.campus();
		// Cleared so the wait below can pass only when this registration sets a user.
		AppContext.currentUser = null;
		String mismatch = getApplication().getString(R.string.code_reg_invalid_id);
		String malformed = getApplication().getString(R.string.code_reg_error_id);
		// Tail "1239" brings the mismatch message and "12A4" the malformed one; each wait reads
		// only the latest toast, so the two must run in this order.
		register("1239");
		Wait.until(() -> mismatch.equals(ShadowToast.getTextOfLatestToast()));
		register("12A4");
		Wait.until(() -> malformed.equals(ShadowToast.getTextOfLatestToast()));

		// A tail ending in "X" is accepted and registration goes through.
		RegisterNextActivity second = register("123X");
		Wait.until(() -> AppContext.currentUser != null);

		assertEquals("2012003", AppContext.currentUser.getLoginId());
		assertEquals(second.getString(R.string.ca_reg_reg_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFieldsAreCheckedBeforeAnythingIsSent() {
		// A three-character username and then a two-character tail are each refused locally, with
		// their own length message; this test never sets up the test server.
		assertNull(firstStep("201", "1234"));
		assertEquals(getApplication().getString(R.string.ca_reg_invalid_length_of_username),
				ShadowToast.getTextOfLatestToast());
		assertNull(firstStep("2012003", "12"));
		assertEquals(getApplication().getString(R.string.ca_reg_invalid_length_of_idcard),
				ShadowToast.getTextOfLatestToast());

		RegisterNextActivity second = Robolectric.buildActivity(RegisterNextActivity.class,
				firstStep("2012003", "123X")).setup().get();
		type(second, R.id.register_edt_pwd, "secret1");
		type(second, R.id.register_edt_pwd_repeat, "secret2");
		second.findViewById(R.id.register_register).performClick();
		assertEquals(second.getString(R.string.ca_reg_password_not_equal), ShadowToast.getTextOfLatestToast());
		// With the two passwords different, no activity is started after the message.
		assertNull(shadowOf(second).getNextStartedActivity());
	}
}
