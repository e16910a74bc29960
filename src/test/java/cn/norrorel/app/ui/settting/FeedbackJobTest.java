/*
 * Tests ActivityFeedBack with a logged-in user. Sending an empty text is refused with a toast.
 * Typing updates the remaining-character count, and a sent text appears in the test server's
 * feedback table under the user's id. Pressing back with an unsent text asks first; confirming
 * finishes the screen and keeps the text, so a fresh opening shows it again.
 */
package cn.norrorel.app.ui.settting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.biz.UserSession;

/** Feedback (from the sliding menu): sent under the user's id, an empty text refused, the draft kept. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void login() throws Exception {
		TestServers.campus();
		// Logs in against the test server; the sent row must carry this user's id.
		AppContext.currentUser = UserSession.login("2012001", "123456");
	}

	private ActivityFeedBack open() {
		return Robolectric.buildActivity(ActivityFeedBack.class,
				new Intent().setClassName(app, "cn.norrorel.app.ui.settting.ActivityFeedBack")).setup().get();
	}

	@Test
	public void feedbackIsSentUnderTheUsersIdAndAnEmptyTextIsRefused() throws Exception {
		ActivityFeedBack feedback = open();
		feedback.findViewById(R.id.send_feedback).performClick();
		assertEquals(app.getString(R.string.input_can_not_be_null), ShadowToast.getTextOfLatestToast());

		// The nanoTime suffix makes the text unique, so rows sent by other runs cannot satisfy the
		// search below.
		String text = "课表页面很好用 " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.re_fb_content)).setText(text);
		// The counter shows 200 minus the text's length.
		assertEquals(String.valueOf(200 - text.length()), ((TextView) feedback.findViewById(R.id.pub_no)).getText().toString());
		feedback.findViewById(R.id.send_feedback).performClick();
		Wait.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(feedback.isFinishing());

		JSONArray sent = TestServers.table("feedback");
		boolean found = false;
		for (int i = 0; i < sent.length(); i++) {
			// |= keeps found true once any row matches both content and user id.
			found |= text.equals(sent.getJSONObject(i).getString("fb_content"))
					&& "2012001".equals(sent.getJSONObject(i).getString("user_id"));
		}
		assertTrue(found);
	}

	@Test
	public void anUnsentTextIsKeptAsTheDraftWhenLeaving() {
		ActivityFeedBack feedback = open();
		((EditText) feedback.findViewById(R.id.re_fb_content)).setText("还没写完");
		// A full back press is a down and then an up event; after it the activity is not finishing
		// yet, because a dialog asks first.
		feedback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		feedback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(feedback.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the positive button posted, after which the activity is finishing.
		ShadowLooper.idleMainLooper();
		assertTrue(feedback.isFinishing());

		// A newly opened activity starts with the kept draft in the content field.
		assertEquals("还没写完", ((EditText) open().findViewById(R.id.re_fb_content)).getText().toString());
	}
}
