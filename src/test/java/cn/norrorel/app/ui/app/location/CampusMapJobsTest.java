/*
 * Exercises the campus map under Robolectric against the test campus servers: LocationActivity
 * loads the places and a position fix, and a tap, the layers popup and the satellite switch are
 * checked on it. The search screen returns a chosen place as an activity result, which is fed back
 * to the map by hand.
 */
package cn.norrorel.app.ui.app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;

/** The campus map (my position, the places, the layers) and the place search that goes back to it. */
@RunWith(RobolectricTestRunner.class)
public class CampusMapJobsTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private LocationActivity map;

	@Before
	public void openMap() throws Exception {
		TestServers.campus();
		map = Robolectric.buildActivity(LocationActivity.class, new Intent(app, LocationActivity.class)).setup().get();
		// The places and the position title arrive asynchronously, and every test reads them.
		Wait.until(() -> map.locations != null && map.myLocationTitle != null);
	}

	/**
	 * Sends a down and then an up at the same point, 50 ms apart, so the view sees a complete tap.
	 */
	private void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void theMapShowsMyPositionThePlacesAndTheChosenLayers() {
		assertEquals(7, map.locations.size());
		// The position fix is checked to six decimal places.
		assertEquals(30.6741, map.locationData.latitude, 1e-6);
		assertEquals("我的位置(精确到30米)", map.myLocationTitle);

		// My position is centred after the first fix: a tap there shows its popup with the address.
		tap(map.mapView, map.mapView.getWidth() / 2f, map.mapView.getHeight() / 2f);
		assertEquals("我的位置(精确到30米)", map.popupTitle.getText().toString());
		assertEquals("四川省成都市成华区", map.popupAddress.getText().toString());

		map.findViewById(R.id.btn_layers).performClick();
		assertTrue(map.popupWindow.isShowing());
		map.satelliteButton.performClick();
		assertTrue(map.mapView.isSatellite());
		map.popupWindow.getContentView().findViewById(R.id.layers_close).performClick();
		assertFalse(map.popupWindow.isShowing());
	}

	@Test
	public void aSearchedPlaceIsShownOnTheMap() throws Exception {
		map.findViewById(R.id.confirm).performClick();
		// The map starts the search for a result; this intent is needed again to deliver that
		// result.
		Intent search = shadowOf(map).getNextStartedActivityForResult().intent;
		LocationSearchActivity find = Robolectric.buildActivity(LocationSearchActivity.class, search).setup().get();
		((EditText) find.findViewById(R.id.edittext_destination_search)).setText("教学楼");
		find.findViewById(R.id.search).performClick();
		Wait.until(() -> find.resultList.getVisibility() == View.VISIBLE);
		ListView rows = find.resultList;
		assertEquals(2, rows.getAdapter().getCount());
		// Picks the second of the two matches.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);

		assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
		// The finished search's result is handed back to the map, which must show the place
		// without an address line.
		shadowOf(map).receiveResult(search, Activity.RESULT_OK, shadowOf(find).getResultIntent());
		assertEquals("第二教学楼", map.popupTitle.getText().toString());
		assertEquals(View.GONE, map.popupAddress.getVisibility());
	}

	@Test
	public void aSearchWithoutMatchesSaysSo() throws Exception {
		LocationSearchActivity find = Robolectric.buildActivity(LocationSearchActivity.class,
				new Intent(app, LocationSearchActivity.class)).setup().get();
		((EditText) find.findViewById(R.id.edittext_destination_search)).setText("游泳馆");
		find.findViewById(R.id.search).performClick();
		// A search with no match shows a hint and an empty adapter.
		Wait.until(() -> "没有找到相关地点".equals(find.hintView.getText().toString()));
		assertEquals(0, find.resultList.getAdapter().getCount());
	}
}
