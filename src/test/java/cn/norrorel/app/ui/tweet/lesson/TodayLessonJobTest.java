/*
 * Robolectric test for the today's lessons screen when the device has no lesson table. Setup
 * starts the campus server, readies seed user 2012001, logs in to the academic-affairs API with a
 * wrong password and drops the shared LessonDao2 instance. The test dismisses the login dialog,
 * refreshes, and compares the shown lesson names with the server's lessons filtered to this week
 * and today's weekday.
 */
package cn.norrorel.app.ui.tweet.lesson;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.norrorel.app.TestServers;
import cn.norrorel.app.TestUser;
import cn.norrorel.app.Wait;
import cn.norrorel.app.api.AaoWebApi;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.database.LessonDao2;
import cn.norrorel.app.model.LessonSimpleBean;
import cn.norrorel.app.model.LessonTable;

/** Today's lessons: with no table on the device the academic-affairs login is asked for; a refresh lists today's. */
@RunWith(RobolectricTestRunner.class)
public class TodayLessonJobTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestServers.campus();
		TestUser.ready("2012001");
		AaoWebApi.getInstance().login("2012001", "wrong");
		LessonDao2.instance = null; // the lesson store of an earlier test's device
	}

	@Test
	public void withoutATableTheLoginIsAskedForAndARefreshListsTodaysLessons() throws Exception {
		TodayLessonActivity today = Robolectric.buildActivity(TodayLessonActivity.class,
				new Intent("cdutapp.todaylessonactivity").setClassName(app, "cn.norrorel.app.ui.tweet.lesson.TodayLessonActivity")).setup().get();
		Wait.until(() -> today.loginView != null && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		today.errorLayout.performClick(); // the title bar's refresh
		Wait.until(() -> today.lessonList.getVisibility() == View.VISIBLE);
		// The week number comes from the server for today's date, so the expected list follows the
		// server's calendar.
		int week = ApiClient.getCurrentWeek(LocalDate.now().toString());
		List<String> expected = new ArrayList<>();
		for (Object o : ApiClient.getAllLessons("2012001")) {
			LessonSimpleBean l = (LessonSimpleBean) o;
			// getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, and the lessons'
			// day numbers are compared with it.
			if (l.getWeek() == week && l.getDayOfWeek() == LocalDate.now().getDayOfWeek().getValue()) {
				expected.add(l.getLessonName());
			}
		}
		List<String> shown = new ArrayList<>();
		for (Object o : today.lessons) {
			String name = ((LessonTable) o).lessonName;
			// Rows with a null or empty name are blank slots and are skipped, so only real lessons
			// are compared, in display order.
			if (name != null && !name.isEmpty()) {
				shown.add(name);
			}
		}
		assertEquals(expected, shown);
	}
}
