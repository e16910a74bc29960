/*
 * Checks two grade screens. GradeV2, reached from the academic-affairs menu, starts empty and
 * imports grades after a login in its dialog. It shows them again when reopened and is emptied by
 * delete all. openMyGrades, more and shown open that screen, run a popup action and list its rows.
 * GradeActivity, the older list, is checked against the same four courses with whole-number
 * grades.
 */
package cn.norrorel.app.ui.query.grade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import cn.norrorel.app.domain.model.Score;
import cn.norrorel.app.model.GradeBean;
import cn.norrorel.app.ui.app.lesson.AaoMenuList;

/** My grades imported from academic affairs, kept and deleted on the device; the older grade list. */
@RunWith(RobolectricTestRunner.class)
public class GradeJobsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestServers.campus();
		TestUser.ready("2012001");
		// Runs before each test with a password other than the one the import dialog later
		// receives.
		AaoWebApi.getInstance().login("2012001", "wrong");
	}

	/** The academic-affairs menu's grade row. */
	private GradeV2 openMyGrades() {
		AaoMenuList menu = Robolectric.buildActivity(AaoMenuList.class, new Intent(app, AaoMenuList.class)).setup().get();
		ListView rows = (ListView) menu.findViewById(R.id.menu_grade);
		// The clicked row's view is built from the adapter, so the click does not depend on the
		// list having been laid out.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		return Robolectric.buildActivity(GradeV2.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/** The "more" popup's button, confirmed. */
	private static void more(GradeV2 grades, int button) {
		grades.findViewById(R.id.confirm).performClick();
		// The confirm button opens a popup, and its action asks for confirmation. That
		// confirmation is accepted, and the idle runs whatever the acceptance posted.
		grades.popupWindow.getContentView().findViewById(button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static List<String> shown(GradeV2 grades) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < grades.gradeAdapter.getCount(); i++) {
			View row = grades.gradeAdapter.getView(i, null, grades.gradeList);
			// Each row is drawn through the adapter and joined as name, score and semester, for
			// example 高等数学 88.0 2012-2013-1.
			rows.add(((TextView) row.findViewById(R.id.lesson_name)).getText() + " " + ((TextView) row.findViewById(R.id.score)).getText()
					+ " " + ((TextView) row.findViewById(R.id.semester)).getText());
		}
		return rows;
	}

	@Test
	public void gradesAreImportedAfterTheLoginKeptAndDeleted() throws Exception {
		GradeV2 grades = openMyGrades();
		Wait.until(() -> grades.noDataView.getVisibility() == View.VISIBLE);
		more(grades, R.id.reimport);
		grades.userIdInput.setText("2012001");
		grades.passwordInput.setText("123456");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.until(() -> grades.gradeList.getVisibility() == View.VISIBLE);
		List<String> imported = List.of("高等数学 88.0 2012-2013-1", "大学英语 76.0 2012-2013-1", "数据结构 92.0 2012-2013-2",
				"大学体育 55.0 2012-2013-2");
		assertEquals(imported, shown(grades));
		// The fourth grade, 55.0, is the one that carries the warning flag.
		assertEquals(Boolean.TRUE, ((Score) grades.grades.get(3)).getWarning());

		// Opening the screen again without importing shows the same rows, which proves the grades
		// were kept on the device.
		GradeV2 kept = openMyGrades();
		Wait.until(() -> kept.gradeList.getVisibility() == View.VISIBLE);
		assertEquals(imported, shown(kept));

		more(kept, R.id.delete_all);
		// Waits for the delete's success toast before reopening, so the new screen reads the
		// emptied store.
		Wait.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		GradeV2 emptied = openMyGrades();
		Wait.until(() -> emptied.noDataView.getVisibility() == View.VISIBLE);
		assertEquals(0, emptied.grades.size());
	}

	@Test
	public void theOlderGradeListShowsTheStudentsGrades() throws Exception {
		GradeActivity grades = Robolectric.buildActivity(GradeActivity.class, new Intent().setClassName(app,
				"cn.norrorel.app.ui.query.grade.GradeActivity")).setup().get();
		Wait.until(() -> grades.listView.getVisibility() == View.VISIBLE);
		List<String> rows = new ArrayList<>();
		for (Object g : grades.dataList) {
			// The older list holds grades as whole numbers: 88 here, where GradeV2 shows 88.0.
			rows.add(((GradeBean) g).getClassName() + " " + ((GradeBean) g).getGrade());
		}
		assertEquals(List.of("高等数学 88", "大学英语 76", "数据结构 92", "大学体育 55"), rows);
	}
}
