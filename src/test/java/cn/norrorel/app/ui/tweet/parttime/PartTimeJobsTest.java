/*
 * Opens the part-time job list, taps its first row, builds the job's detail screen from the intent
 * that tap started, and checks the fields the detail screen shows. Tapping the mobile number and
 * confirming the dialog does two things: it starts a call intent, and it saves the job's contact
 * for the logged-in user. That saved contact is read back through ContactDao under the same user
 * id.
 */
package cn.norrorel.app.ui.tweet.parttime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.TestServers;
import cn.norrorel.app.TestUser;
import cn.norrorel.app.Wait;
import cn.norrorel.app.database.ContactDao;
import cn.norrorel.app.model.ContactBean;
import cn.norrorel.app.ui.tweet.XLists;

/** Part-time jobs: the list from the main screen, a job's detail, and calling its mobile number. */
@RunWith(RobolectricTestRunner.class)
public class PartTimeJobsTest {

	@Before
	public void start() throws Exception {
		TestServers.campus();
		// Logs in as 2012001, the same id the test later uses to load the saved contacts.
		TestUser.ready("2012001");
	}

	@Test
	public void aJobsMobileNumberIsSavedToMyContactsAndCalled() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PartTimeJobActivity list = Robolectric.buildActivity(PartTimeJobActivity.class,
				new Intent(app, PartTimeJobActivity.class)).setup().get();
		Wait.until(() -> list.listView.getVisibility() == View.VISIBLE);
		// Two jobs are listed, and row 0 is the one whose detail is checked below.
		assertEquals(2, list.adapter.getCount());

		XLists.tapRow(list.listView, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		PartTimeJobDetailActivity detail = Robolectric.buildActivity(PartTimeJobDetailActivity.class, open)
				.setup().get();
		Wait.until(() -> detail.scrollView.getVisibility() == View.VISIBLE);
		assertEquals("家教(初中数学)", detail.titleView.getText().toString());
		assertEquals("成华区建设路1号", detail.addText.getText().toString());
		assertEquals("王老师", detail.companyContactText.getText().toString());
		assertEquals("028-80000001", detail.phoneText.getText().toString());

		// The mobile number opens a dialog, and its positive button both starts the call and saves
		// the contact.
		detail.mobileText.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the dialog click posted, so that the started call intent is recorded.
		ShadowLooper.idleMainLooper();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
		// The contact is saved in the background, so the test waits for its toast before reading
		// the database.
		Wait.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		ContactBean saved = (ContactBean) ContactDao.loadContacts(app, "2012001").get(0);
		assertEquals("阳光家教中心", saved.getDisplayName());
		assertEquals("13800000001", saved.getPhoneNum());
		assertEquals("y", saved.getSortKey());
	}
}
