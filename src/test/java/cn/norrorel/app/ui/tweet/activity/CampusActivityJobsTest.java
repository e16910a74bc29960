/*
 * Robolectric tests for the campus events screens, run against the test campus server started
 * before each test. One test loads a first page of six events and asks for a second page, which is
 * empty, so the count stays six. It then taps a row and builds the detail from the intent the list
 * started. The other opens the detail with only an id and waits for the event to be fetched.
 */
package cn.norrorel.app.ui.tweet.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.model.ActivityBean;
import cn.norrorel.app.ui.tweet.XLists;

/** Campus events: the paged list from the main screen and an event's detail. */
@RunWith(RobolectricTestRunner.class)
public class CampusActivityJobsTest {

	@Before
	public void start() throws Exception {
		TestServers.campus();
	}

	@Test
	public void theListEndsOnAnEmptyPageAndOpensAnEvent() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		CampusActivity list = Robolectric.buildActivity(CampusActivity.class,
				new Intent(app, CampusActivity.class)).setup().get();
		// The first page loads in the background, so the count is read only after the list shows.
		Wait.until(() -> list.listView.getVisibility() == View.VISIBLE);
		assertEquals(6, list.adapter.getCount());

		XLists.footer(list.listView).performClick(); // page 2 is empty
		// The tag reaching 3 is how the test knows the page-2 request has completed, even though
		// that page added no rows.
		Wait.until(() -> Integer.valueOf(3).equals(list.listView.getTag()));
		assertEquals("查看更多", XLists.footer(list.listView).getText().toString());
		assertEquals(6, list.adapter.getCount());

		// Index 1 is the second event; tapRow adds one for the header row.
		XLists.tapRow(list.listView, 1);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(CampusActivityDetail.class.getName(), open.getComponent().getClassName());
		CampusActivityDetail detail = Robolectric.buildActivity(CampusActivityDetail.class, open).setup().get();
		assertEquals("安卓开发讲座", detail.titleView.getText().toString());
		assertEquals("计算机协会", detail.nameView.getText().toString());
	}

	@Test
	public void anEventNamedByAMessageIsLoadedByItsId() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CampusActivityDetail.class)
				.putExtra("activitydata", new ActivityBean(3)).putExtra("StratMethod", 2);
		CampusActivityDetail detail = Robolectric.buildActivity(CampusActivityDetail.class, open).setup().get();
		Wait.until(() -> detail.contentScroll.getVisibility() == View.VISIBLE);
		assertEquals("青城山志愿者活动", detail.titleView.getText().toString());
		assertEquals("本周六组织青城山志愿者活动，请在团委报名。", detail.contentView.getText().toString());
	}
}
