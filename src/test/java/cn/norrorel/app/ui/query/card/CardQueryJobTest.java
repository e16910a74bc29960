/*
 * Checks that opening the campus card screen raises its click count on the campus server by one.
 * clicks reads the appclicks table before the screen opens, and the test waits until the count is
 * one higher.
 */
package cn.norrorel.app.ui.query.card;

import android.content.Intent;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;

/** The campus card screen opens and counts its click on the campus server (app 12). */
@RunWith(RobolectricTestRunner.class)
public class CardQueryJobTest {

	/**
	 * Scans the rows for app_id 12 and returns its Clicks value; a missing row counts as 0.
	 */
	private static long clicks() throws Exception {
		JSONArray all = TestServers.table("appclicks");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getLong("app_id") == 12) {
				return all.getJSONObject(i).getLong("Clicks");
			}
		}
		return 0;
	}

	@Test
	public void openingTheCardScreenCountsAClick() throws Exception {
		TestServers.campus();
		long before = clicks();
		Robolectric.buildActivity(ActivityCardQuery.class,
				new Intent().setClassName(RuntimeEnvironment.getApplication(), "cn.norrorel.app.ui.query.card.ActivityCardQuery")).setup();
		Wait.until(() -> {
			try {
				return clicks() == before + 1;
			} catch (Exception e) {
				// The exception is wrapped so the condition throws no checked exception.
				throw new AssertionError(e);
			}
		});
	}
}
