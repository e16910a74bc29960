/*
 * Checks that OneClassActivity lists the classmates of the lesson running now. After login, the
 * user's lessons are stored through LessonDao2. The default time zone is then stepped from
 * GMT-18:00 to GMT+18:00 in five-minute steps, asking LessonBiz2 for the current lesson at each.
 * The first zone with any lesson is kept, and it is replaced once a lesson with known classmates
 * turns up. The screen is opened in the chosen zone and either the classmate count or the status
 * text is checked, and the original zone is restored in finally so later tests keep the JVM
 * default.
 */
package cn.norrorel.app.ui.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.biz.LessonBiz2;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.database.LessonDao2;
import cn.norrorel.app.model.LessonSimpleBean;
import cn.norrorel.app.model.UserBean;
import cn.norrorel.app.ui.chat.room.OneClassActivity;
import cn.norrorel.app.util.DateUtil;

/**
 * Job 8: the classmates of the lesson on now. The device's time zone is moved to where one of
 * 2012001's lessons (one on each weekday in the stand-in's seed; a zone up to 18 hours off always finds one) is on now.
 */
@RunWith(RobolectricTestRunner.class)
public class OneClassJobTest {

	@Test
	public void theClassmatesOfTheLessonOnNowAreListed() throws Exception {
		TestServers.campus();
		UserBean user = UserSession.login("2012001", "123456");
		user.markDone(true);
		AppContext.currentUser = user;
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// Lessons are saved locally first, since the current-lesson lookup below reads them with
		// the application and user number.
		LessonDao2.getInstance(app, "2012001").saveAll(ApiClient.getAllLessons("2012001"));
		// the others in each class of the seed
		Map<String, Integer> others = new HashMap<String, Integer>();
		others.put("CS101", 2);
		others.put("MA101", 1);
		others.put("EN101", 1);
		TimeZone home = TimeZone.getDefault();
		try {
			// a zone where a lesson with classmates is on, else one where any lesson is
			String zone = null;
			LessonSimpleBean lesson = null;
			// The loop stops as soon as a lesson with classmates is held; otherwise it covers
			// (1080 + 1080) / 5 + 1 = 433 zones.
			for (int minutes = -18 * 60; minutes <= 18 * 60 && (lesson == null || !others.containsKey(lesson.getId())); minutes += 5) {
				// Math.abs is needed because / and % keep the sign: -330 minutes gives GMT-05:30.
				TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+",
						Math.abs(minutes) / 60, Math.abs(minutes) % 60)));
				LessonSimpleBean on = LessonBiz2.getCurrentLesson(LessonBiz2.getWeekIndex(DateUtil.formatDate(new Date())), app, "2012001");
				if (on != null) // a lesson of today's weekday, Monday being 1
					assertEquals((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1, on.getDayOfWeek());
				// A lesson without classmates is kept only while nothing was found; one with
				// classmates replaces it.
				if (on != null && (lesson == null || others.containsKey(on.getId()))) {
					lesson = on;
					zone = TimeZone.getDefault().getID();
				}
			}
			// The loop left the zone at its last step, so the chosen one is set again before the
			// screen opens.
			TimeZone.setDefault(TimeZone.getTimeZone(zone));
			OneClassActivity one = Robolectric.buildActivity(OneClassActivity.class).setup().get();
			ListView list = (ListView) one.findViewById(R.id.lv_one_class);
			TextView status = (TextView) one.findViewById(R.id.text);
			Integer count = others.get(lesson.getId());
			if (count != null) {
				Wait.until(() -> list.getVisibility() == View.VISIBLE);
				// Header and footer views are counted by the adapter, so they are added to the
				// expected classmates.
				assertEquals(count + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
			} else {
				// the stand-in has nobody else in that class
				Wait.until(() -> status.getText().toString().endsWith("code[0x05]"));
			}
		} finally {
			TimeZone.setDefault(home);
		}
	}
}
