package cn.norrorel.app.ui.query.lessontable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.TestUser;
import cn.norrorel.app.Wait;
import cn.norrorel.app.api.AaoWebApi;
import cn.norrorel.app.database.LessonDao2;
import cn.norrorel.app.model.LessonTable;

/** The weekly lesson table: loaded from the campus server into the device, another week picked, a reimport. */
@RunWith(RobolectricTestRunner.class)
public class LessonTableJobTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestServers.campus();
		TestUser.ready("2012001");
		AaoWebApi.getInstance().login("2012001", "wrong");
		LessonDao2.instance = null; // the lesson store of an earlier test's device
	}

	/** Each of the seven day lists as "name place", empty sections left out. */
	private static List<String> days(MyLessonActivity table) {
		List<String> days = new ArrayList<>();
		for (List<?> day : List.of(table.lessonsSunday, table.lessonsMonday, table.lessonsTuesday, table.lessonsWednesday,
				table.lessonsThursday, table.lessonsFriday, table.lessonsSaturday)) {
			StringBuilder b = new StringBuilder();
			for (Object slot : day) {
				LessonTable lesson = (LessonTable) slot;
				if (lesson.lessonName != null && !lesson.lessonName.isEmpty()) {
					b.append(lesson.lessonName).append(' ').append(lesson.lessonAddress);
				}
			}
			days.add(b.toString());
		}
		return days;
	}

	@Test
	public void theWeeksTableIsFetchedKeptAndAnotherWeekPicked() throws Exception {
		MyLessonActivity table = Robolectric.buildActivity(MyLessonActivity.class,
				new Intent("cdutapp.mylessonactivity").setClassName(app, "cn.norrorel.app.ui.query.lessontable.MyLessonActivity")).setup().get();
		Wait.until(() -> table.noDataView.getVisibility() == View.VISIBLE); // nothing on the device yet
		table.findViewById(R.id.ly_detail_refresh).performClick();
		Wait.until(() -> table.mylessonMain.getVisibility() == View.VISIBLE);
		assertEquals(List.of("数据结构 教学楼A201", "大学体育 体育馆", "高等数学 教学楼B105", "音乐欣赏 艺术楼101",
				"大学英语 外语楼302", "摄影基础 艺术楼205", "英语角 外语楼大厅"), days(table));

		table.findViewById(R.id.detail_title).performClick();
		NumberPicker picker = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.week_picker);
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 9);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.until(() -> days(table).get(4).isEmpty()); // no English in week 9
		assertEquals("第9周课表 ", table.detailTitle.getText().toString());
		assertEquals(List.of("数据结构 教学楼A201", "大学体育 体育馆", "高等数学 教学楼B105", "音乐欣赏 艺术楼101", "",
				"摄影基础 艺术楼205", "英语角 外语楼大厅"), days(table));
	}

	@Test
	public void aReimportLogsInAndFetchesTheTimetableWhichCannotBeParsed() throws Exception {
		MyLessonActivity table = Robolectric.buildActivity(MyLessonActivity.class,
				new Intent().setClassName(app, "cn.norrorel.app.ui.query.lessontable.MyLessonActivity")).setup().get();
		table.findViewById(R.id.confirm).performClick();
		table.morePopup.getContentView().findViewById(R.id.reimport).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		table.account.setText("2012001");
		table.password.setText("123456");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		Wait.until(() -> "加载本地课表失败".equals(table.noDataView.getText().toString()));
		assertEquals("解析课表失败", ShadowToast.getTextOfLatestToast());
	}
}
