/*
 * Robolectric test for the network fault report form, opened as the main screen opens it. It
 * checks the content length limit and counter, and that a commit without a type only shows a
 * toast. It also checks that the chooser's result fills the type field and that a confirmed commit
 * sends the report and closes the form.
 */
package cn.norrorel.app.ui.tweet.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.TestUser;
import cn.norrorel.app.Wait;
import cn.norrorel.app.util.UiUtils;

/** The network fault report: the form, the type chooser, and sending it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkProcessJobTest {

	@Before
	public void start() throws Exception {
		TestServers.campus();
		TestUser.ready("2012001");
	}

	@Test
	public void aFilledReportWithItsTypeIsSentAndAnEmptyFieldIsRefused() throws Exception {
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		UiUtils.showNetwork(main); // the main screen's app list, row 5
		NetworkProcess form = Robolectric.buildActivity(NetworkProcess.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		form.locationEdit.setText("3号楼402");
		// 250 characters are cut to the 200 the field allows, and the counter then reads 0.
		form.contentEdit.setText("x".repeat(250));
		assertEquals(200, form.contentEdit.getText().length());
		assertEquals("0", form.pubNoView.getText().toString());
		form.contentEdit.setText("宿舍网口没有信号");
		form.contactEdit.setText("张三");
		form.mobileEdit.setText("13900000000");

		form.findViewById(R.id.commit).performClick(); // no type yet
		assertEquals(form.getString(R.string.input_can_not_be_null), ShadowToast.getTextOfLatestToast());
		// No confirmation dialog appeared, so nothing was sent.
		assertNull(ShadowDialog.getLatestDialog());

		form.typeEdit.performClick();
		Intent choose = shadowOf(form).getNextStartedActivity();
		ChooseBreakDownType chooser = Robolectric.buildActivity(ChooseBreakDownType.class, choose).setup().get();
		ListView types = chooser.findViewById(R.id.lv_type_list);
		// Clicking row 1 finishes the chooser with result code 53 and a result intent that carries
		// 网速慢.
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		assertEquals(53, shadowOf(chooser).getResultCode());
		// Robolectric does not pass the result back by itself, so the test delivers it to the
		// form.
		shadowOf(form).receiveResult(choose, 53, shadowOf(chooser).getResultIntent());
		assertEquals("网速慢", form.typeEdit.getText().toString());

		form.findViewById(R.id.commit).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the callbacks posted by the confirmation before the wait for the success
		// toast.
		ShadowLooper.idleMainLooper();
		Wait.until(() -> form.getString(R.string.ca_network_process_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(form.isFinishing());
	}
}
