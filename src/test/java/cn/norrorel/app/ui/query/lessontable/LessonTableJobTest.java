/*
 * Robolectric tests drive MyLessonActivity against the campus test server. In the first test no
 * lessons are stored yet, so the no-data text shows; a refresh fetches the table, and each day
 * list is read back beside its heading and drawn over the no-data text. Picking week 9 in the
 * title's dialog then changes what one day holds. The second test takes the reimport path, which
 * goes through the more popup, two confirming dialogs and an account entry, and ends with a
 * failure text and a toast. start() prepares the server, user and login before each test and drops
 * the static lesson store.
 */
package cn.norrorel.app.ui.query.lessontable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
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
	/**
	 * The application context, used only to name the activity class in the launch intents.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestServers.campus();
		TestUser.ready("2012001");
		// Runs a login with the password "wrong" before every test, so each test starts from
		// whatever session state that call leaves in AaoWebApi's shared instance.
		AaoWebApi.getInstance().login("2012001", "wrong");
		LessonDao2.instance = null; // the lesson store of an earlier test's device
	}

	/** Each of the seven day lists as "name place", empty sections left out. */
	private static List<String> days(MyLessonActivity table) {
		// Builds seven strings in the order of the seven lists passed in, one string per list; a
		// list whose slots all have a null or empty name yields "", which is what the week-9 wait
		// looks for.
		List<String> days = new ArrayList<>();
		for (List<?> day : List.of(table.lessonsSunday, table.lessonsMonday, table.lessonsTuesday, table.lessonsWednesday,
				table.lessonsThursday, table.lessonsFriday, table.lessonsSaturday)) {
			StringBuilder b = new StringBuilder();
			for (Object slot : day) {
				LessonTable lesson = (LessonTable) slot;
				// Empty sections are skipped; named lessons in one list are appended with no
				// separator between them, so the expected strings assume one lesson per day.
				if (lesson.lessonName != null && !lesson.lessonName.isEmpty()) {
					b.append(lesson.lessonName).append(' ').append(lesson.lessonAddress);
				}
			}
			days.add(b.toString());
		}
		return days;
	}

	/** The screen as drawn once its fade-in has run and the lists' scroll bars have faded. */
	private static Bitmap drawn(MyLessonActivity table) {
		// Draws the decor view into a bitmap of its own size three times, idling the main looper
		// two seconds after each draw so timed animations run out, then draws the final frame that
		// is returned.
		View screen = table.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		for (int frame = 0; frame < 3; frame++) {
			screen.draw(new Canvas(bitmap));
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		}
		screen.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // what the user sees of the no-data text
	public void theWeeksTableIsFetchedKeptAndAnotherWeekPicked() throws Exception {
		MyLessonActivity table = Robolectric.buildActivity(MyLessonActivity.class,
				new Intent("cdutapp.mylessonactivity").setClassName(app, "cn.norrorel.app.ui.query.lessontable.MyLessonActivity")).setup().get();
		// Wait.until polls until the condition holds, so the test starts only once the empty state
		// is on screen.
		Wait.until(() -> table.noDataView.getVisibility() == View.VISIBLE); // nothing on the device yet
		// The refresh row fetches the table from the server; the main area turning visible marks
		// the load as done.
		table.findViewById(R.id.ly_detail_refresh).performClick();
		Wait.until(() -> table.mylessonMain.getVisibility() == View.VISIBLE);
		// Each day's lessons under its own heading (the seed's Monday starts with 数据结构).
		List<String> headed = new ArrayList<>();
		int[] headings = { R.id.my_lesson_sunday, R.id.my_lesson_monday, R.id.my_lesson_tuesday, R.id.my_lesson_wednesday,
				R.id.my_lesson_thursday, R.id.my_lesson_friday, R.id.my_lesson_saturday };
		for (int i = 0; i < 7; i++) {
			// Pairs heading text and day list by index, e.g. index 0 gives "一" + " " + "数据结构
			// 教学楼A201".
			headed.add(((TextView) table.findViewById(headings[i])).getText() + " " + days(table).get(i));
		}
		assertEquals(List.of("一 数据结构 教学楼A201", "二 大学体育 体育馆", "三 高等数学 教学楼B105", "四 音乐欣赏 艺术楼101",
				"五 大学英语 外语楼302", "六 摄影基础 艺术楼205", "日 英语角 外语楼大厅"), headed);
		// The table covers the "not found" text: hiding that text changes nothing on screen.
		Bitmap shown = drawn(table);
		// If hiding the text leaves the drawn pixels unchanged, the table fully covered it;
		// Bitmap.sameAs compares real pixels only because the method runs in native graphics mode.
		table.noDataView.setVisibility(View.INVISIBLE);
		assertTrue(shown.sameAs(drawn(table)));

		// Tapping the title opens the dialog holding the week picker.
		table.findViewById(R.id.detail_title).performClick();
		NumberPicker picker = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.week_picker);
		// The change listener is called directly, because setting a NumberPicker's value in code
		// does not fire it; it reports a move from 1 to 9 before the dialog is confirmed.
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 9);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Index 4 is the list headed "五", whose lesson drops out in week 9 while the other six
		// stay.
		Wait.until(() -> days(table).get(4).isEmpty()); // no English in week 9
		// The title text ends in a space after the week label.
		assertEquals("第9周课表 ", table.detailTitle.getText().toString());
		assertEquals(List.of("数据结构 教学楼A201", "大学体育 体育馆", "高等数学 教学楼B105", "音乐欣赏 艺术楼101", "",
				"摄影基础 艺术楼205", "英语角 外语楼大厅"), days(table));
	}

	@Test
	public void aReimportLogsInAndFetchesTheTimetableWhichCannotBeParsed() throws Exception {
		MyLessonActivity table = Robolectric.buildActivity(MyLessonActivity.class,
				new Intent().setClassName(app, "cn.norrorel.app.ui.query.lessontable.MyLessonActivity")).setup().get();
		// The confirm button opens morePopup, whose reimport item starts the flow.
		table.findViewById(R.id.confirm).performClick();
		table.morePopup.getContentView().findViewById(R.id.reimport).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the account dialog appear before its fields are filled in.
		ShadowLooper.idleMainLooper();
		table.account.setText("2012001");
		table.password.setText("123456");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// The flow ends on the local-load failure text, and the latest toast reports that parsing
		// the timetable failed.
		Wait.until(() -> "加载本地课表失败".equals(table.noDataView.getText().toString()));
		assertEquals("解析课表失败", ShadowToast.getTextOfLatestToast());
	}
}
