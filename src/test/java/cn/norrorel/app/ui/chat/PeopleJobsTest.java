/*
 * Covers the people-finding screens, with the user logged in before each test. Nearby people come
 * from NearByActivity, bound to a LocateService created here. Users are searched by keyword
 * through QueryUser and by home province through the extras the main screen's province wheel
 * passes. Tapping a found row must open the profile with the extras assertProfileOf2012002 checks.
 * The two connections screens must open showing their back label.
 */
package cn.norrorel.app.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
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
import org.robolectric.RuntimeEnvironment;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.location.LocateService;
import cn.norrorel.app.model.UserBean;
import cn.norrorel.app.ui.chat.circle.MyConnectionsActivity;
import cn.norrorel.app.ui.chat.circle.SchoolConnectionsActivity;
import cn.norrorel.app.ui.chat.room.NearByActivity;
import cn.norrorel.app.ui.chat.room.QueryUser;
import cn.norrorel.app.ui.chat.room.QueryUserResult;

/** Jobs 7, 9 and 10: people nearby, found by keyword or home province, and the connections screens. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

	@Before
	public void logIn() throws Exception {
		TestServers.campus();
		UserBean user = UserSession.login("2012001", "123456");
		user.markDone(true);
		AppContext.currentUser = user;
	}

	@Test
	public void nearbyPeopleAreListedByDistanceFromTheDevicesPosition() throws Exception {
		LocateService locator = Robolectric.buildService(LocateService.class).create().get();
		// A created service is not bound automatically here, so its binder is registered for the
		// component; NearByActivity's bindService then gets this instance.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), LocateService.class), locator.onBind(null));
		NearByActivity near = Robolectric.buildActivity(NearByActivity.class).setup().get();
		ListView list = (ListView) near.findViewById(R.id.lv_near_by);
		Wait.until(() -> list.getVisibility() == View.VISIBLE);
		// Position 1 is both read and clicked, so the profile intent checked below comes from the
		// same row.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("李四", text(row, R.id.chat_room_item_username));
		String distance = text(row, R.id.chat_room_user_add);
		// The distance reads as a number followed by 米内; stripping that suffix, 350米内 parses to
		// 350.0, which must be under 1000, and the raw text is the failure message.
		assertTrue(distance, Double.parseDouble(distance.replace("米内", "")) < 1000);
		list.performItemClick(row, 1, 1);
		assertProfileOf2012002(shadowOf(near).getNextStartedActivity());
	}

	@Test
	public void usersAreFoundByKeywordAndByHomeProvince() throws Exception {
		QueryUser query = Robolectric.buildActivity(QueryUser.class).setup().get();
		((EditText) query.findViewById(R.id.query_content)).setText("李");
		query.findViewById(R.id.commit).performClick();
		// QueryUserResult is built from the intent QueryUser started, so the keyword travels in
		// its extras.
		QueryUserResult found = Robolectric.buildActivity(QueryUserResult.class, shadowOf(query).getNextStartedActivity())
				.setup().get();
		ListView list = (ListView) found.findViewById(R.id.lv_query_user_result);
		Wait.until(() -> list.getVisibility() == View.VISIBLE);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("李四", text(row, R.id.chat_room_item_username));
		list.performItemClick(row, 1, 1);
		assertProfileOf2012002(shadowOf(found).getNextStartedActivity());

		// the province wheel's choice (MainActivity → UiUtils.startAreaActivity)
		Intent province = new Intent(RuntimeEnvironment.getApplication(), QueryUserResult.class)
				.putExtra("START_METHOD", 2).putExtra("AREACODE", "51");
		QueryUserResult fellows = Robolectric.buildActivity(QueryUserResult.class, province).setup().get();
		ListView fellowList = (ListView) fellows.findViewById(R.id.lv_query_user_result);
		Wait.until(() -> fellowList.getVisibility() == View.VISIBLE);
		assertEquals("李四", text(fellowList.getAdapter().getView(1, null, fellowList), R.id.chat_room_item_username));
		// In province mode the title must be the fellow-list string, read from the window's decor
		// view.
		assertEquals(fellows.getString(R.string.ca_fellow_list), text(fellows.getWindow().getDecorView(), R.id.detail_title));
	}

	@Test
	public void theConnectionsScreensOpen() {
		for (Class<? extends android.app.Activity> screen : new Class[] { SchoolConnectionsActivity.class,
				MyConnectionsActivity.class }) {
			android.app.Activity shown = Robolectric.buildActivity(screen).setup().get();
			// Each screen's navigation button must show the back-to-friends label.
			assertEquals(shown.getString(R.string.go_back_to_friends), text(shown.getWindow().getDecorView(), R.id.nav_btn));
		}
	}

	private static void assertProfileOf2012002(Intent profile) {
		// The class is compared by name.
		assertEquals("cn.norrorel.app.ui.settting.ActivityMyProfile", profile.getComponent().getClassName());
		assertEquals(7, profile.getIntExtra("startmethod", 0));
		assertEquals("2012002", profile.getStringExtra("userno"));
	}

	private static String text(View in, int id) {
		// A missing id gives a NullPointerException and a non-text view a ClassCastException,
		// either failing the test.
		return ((TextView) in.findViewById(id)).getText().toString();
	}
}
