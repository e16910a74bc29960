/*
 * Checks the exam search screens in order. ExamQuery refuses an empty keyword with a toast, and a
 * keyword starts ExamQueryResult. That screen asks for academic-affairs credentials in a dialog
 * and then lists the matching exams. A tapped result opens ExamDetail, whose rows are read through
 * its adapter.
 */
package cn.norrorel.app.ui.query.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.TestUser;
import cn.norrorel.app.Wait;
import cn.norrorel.app.api.AaoWebApi;
import cn.norrorel.app.ui.tweet.XLists;

/** The exam search: a course keyword, the exams found after the academic-affairs login, one exam's detail. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestServers.campus();
		TestUser.ready("2012001");
		// Runs before each test with a password other than the 123456 that is later typed into the
		// result screen's login dialog.
		AaoWebApi.getInstance().login("2012001", "wrong");
	}

	private static String detailRow(ListView rows, int index) {
		// The row view is built from the adapter rather than taken from the list's children, so
		// rows beyond those laid out, such as index 10, can be read.
		return ((TextView) rows.getAdapter().getView(index, null, rows).findViewById(R.id.item2)).getText().toString();
	}

	@Test
	public void aCourseKeywordFindsItsExamsAndAnEmptyOneIsRefused() throws Exception {
		ExamQuery query = Robolectric.buildActivity(ExamQuery.class,
				new Intent().setClassName(app, "cn.norrorel.app.ui.query.exam.ExamQuery")).setup().get();
		query.findViewById(R.id.begin_search).performClick();
		assertEquals(app.getString(R.string.input_can_not_be_null), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(query).getNextStartedActivity());

		((TextView) query.findViewById(R.id.search_keywords)).setText("数据结构");
		query.findViewById(R.id.begin_search).performClick();
		ExamQueryResult result = Robolectric.buildActivity(ExamQueryResult.class, shadowOf(query).getNextStartedActivity()).setup().get();
		result.userIdInput.setText("2012001");
		result.passwordInput.setText("123456");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits for the list to be shown after the login, then expects two matching exams.
		Wait.until(() -> result.resultList.getVisibility() == View.VISIBLE);
		assertEquals(2, result.results.size());

		XLists.tapRow(result.resultList, 0);
		ExamDetail detail = Robolectric.buildActivity(ExamDetail.class, shadowOf(result).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) detail.findViewById(R.id.lv_exam_detail);
		// The detail rows by index are: 1 the course, 2 the time, 3 the room and 10 the exam's
		// status.
		assertEquals("数据结构", detailRow(rows, 1));
		assertEquals("2013-06-24 09:00-11:00", detailRow(rows, 2));
		assertEquals("教学楼A201", detailRow(rows, 3));
		assertEquals("已结束", detailRow(rows, 10));
	}
}
