/*
 * Opens the hot search screen against the campus test server and follows it into the course
 * search, where search results and error states are read from adapters, toasts and a status text.
 * rowText is shared with the app grid test.
 */
package cn.norrorel.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.ui.main.dialog.LessonQueryActivity;
import cn.norrorel.app.ui.query.lesson.LessonQueryDetail;

/** The hot lesson search (query tab, "课程查询") and the course search it leads to. */
@RunWith(RobolectricTestRunner.class)
public class HotLessonSearchTest {

	@Before
	public void startServer() throws Exception {
		TestServers.campus();
	}

	static String rowText(android.widget.AbsListView list, int position, int textId) {
		// Asks the adapter for a new view at the position instead of the on-screen child, so the
		// text is there without layout.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
	}

	/** The course search as the hot search screen opens it. */
	private static LessonQueryDetail open(LessonQueryActivity hot) {
		// Consumes the next started activity, so it must follow the click that opens the course
		// search.
		Intent detail = shadowOf(hot).getNextStartedActivity();
		assertEquals(LessonQueryDetail.class.getName(), detail.getComponent().getClassName());
		return Robolectric.buildActivity(LessonQueryDetail.class, detail).setup().get();
	}

	@Test
	public void aHotTermOpensTheCourseSearchListingItsCourses() throws Exception {
		LessonQueryActivity hot = Robolectric.buildActivity(LessonQueryActivity.class).setup().get();
		ListView terms = hot.findViewById(R.id.lv_hot_search);
		// The hot terms come from the server in the background, so the wait is for more rows than
		// the list holds before they arrive.
		Wait.until(() -> terms.getAdapter().getCount() > 2);
		assertEquals("数据结构", rowText(terms, 1, R.id.search_result_item));

		// Position 1 is the first term after the header; the id passed is 0.
		terms.performItemClick(null, 1, 0);
		LessonQueryDetail detail = open(hot);
		assertEquals("数据结构", ((EditText) detail.findViewById(R.id.edittext_destination_search)).getText().toString());
		ListView courses = detail.findViewById(R.id.lv_lesson_query_rs);
		// The course list turns visible once the server's answer is shown.
		Wait.until(() -> courses.getVisibility() == View.VISIBLE);
		assertEquals("数据结构", rowText(courses, 1, R.id.lesson_name));
		assertEquals(3, courses.getAdapter().getCount()); // one course between the header and footer
	}

	@Test
	public void aBlankKeywordIsRefusedAndAnUnknownOneFindsNothing() throws Exception {
		LessonQueryActivity hot = Robolectric.buildActivity(LessonQueryActivity.class).setup().get();
		hot.findViewById(R.id.searchBox).performClick();
		LessonQueryDetail detail = open(hot);
		TextView status = detail.findViewById(R.id.text);

		detail.findViewById(R.id.search).performClick();
		// A blank keyword is refused at once with a toast, and the status keeps its empty-list
		// text.
		assertEquals("抱歉,您的输入为空", ShadowToast.getTextOfLatestToast());
		assertEquals("没有数据,输入关键字进行查询", status.getText().toString());

		((EditText) detail.findViewById(R.id.edittext_destination_search)).setText("量子力学");
		detail.findViewById(R.id.search).performClick();
		// An unknown keyword goes to the server, which finds nothing, so the list stays hidden.
		Wait.until(() -> "抱歉,没有检索到相关内容".equals(status.getText().toString()));
		assertEquals(View.GONE, detail.findViewById(R.id.lv_lesson_query_rs).getVisibility());
	}
}
