/*
 * Walks the chained picker screens the way the app does. Each row click starts the next picker for
 * a result, and the test builds that picker from the recorded intent. Each picker's result is then
 * fed back by hand into the screen that opened it. The result codes fall one step at each level,
 * and the outermost screen hands back the joined text.
 */
package cn.norrorel.app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.norrorel.app.R;

/** The address (province, city, area) and department/major pickers hand their choice back up. */
@RunWith(RobolectricTestRunner.class)
public class PickersJobTest {

	/** Taps row (1-based: row 0 is the list header) and returns the screen it opens for a result. */
	private static ShadowActivity.IntentForResult tap(Activity screen, int list, int row) {
		// Row is passed both as the position and as the id. The next started-for-result intent is
		// consumed, so each call sees only the screen that this click opened.
		ListView rows = (ListView) screen.findViewById(list);
		rows.performItemClick(null, row, row);
		return shadowOf(screen).getNextStartedActivityForResult();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the screen through create, start and resume, so its lists are filled
		// before any click.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void theAddressIsBuiltFromProvinceCityAndArea() {
		ActivityChooseProvince province = open(ActivityChooseProvince.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityChooseProvince.class));
		// Province row 3, city row 1 and area row 3 together make the expected address.
		ShadowActivity.IntentForResult toCity = tap(province, R.id.lv_province, 3);
		ActivityCityChoose city = open(ActivityCityChoose.class, toCity.intent);
		ShadowActivity.IntentForResult toArea = tap(city, R.id.lv_city, 1);
		ActivityAreaChoose area = open(ActivityAreaChoose.class, toArea.intent);
		((ListView) area.findViewById(R.id.lv_area)).performItemClick(null, 3, 3);
		assertEquals(40, shadowOf(area).getResultCode());

		// receiveResult calls the parent's onActivityResult with the child's code and intent.
		// Feeding area (40) into city makes city answer 39, and feeding that into province makes
		// it answer 38 with the joined address.
		shadowOf(city).receiveResult(toArea.intent, 40, shadowOf(area).getResultIntent());
		assertEquals(39, shadowOf(city).getResultCode());
		shadowOf(province).receiveResult(toCity.intent, 39, shadowOf(city).getResultIntent());
		assertEquals(38, shadowOf(province).getResultCode());
		assertEquals("四川省成都市成华区", shadowOf(province).getResultIntent().getStringExtra("address_data"));
	}

	@Test
	public void aMajorOrADepartmentWithoutMajorsIsChosen() {
		ActivityDeptChoose dept = open(ActivityDeptChoose.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityDeptChoose.class));
		ShadowActivity.IntentForResult toMajor = tap(dept, R.id.lv_dept, 1);
		ActivityMajorChoose major = open(ActivityMajorChoose.class, toMajor.intent);
		// Code 0 is Activity.RESULT_CANCELED, as when the majors screen is left without a choice.
		shadowOf(dept).receiveResult(toMajor.intent, 0, new Intent());
		// back from the majors, the departments can still be chosen
		tap(dept, R.id.lv_dept, 1);
		((ListView) major.findViewById(R.id.lv_major)).performItemClick(null, 2, 2);
		// The major picker answers 42, and the department screen passes the major's name up with
		// 41.
		assertEquals(42, shadowOf(major).getResultCode());
		shadowOf(dept).receiveResult(toMajor.intent, 42, shadowOf(major).getResultIntent());
		assertEquals(41, shadowOf(dept).getResultCode());
		assertEquals("软件工程", shadowOf(dept).getResultIntent().getStringExtra("major_data"));

		// A fresh department screen shows that row 3 answers at once with the department name,
		// without opening the majors.
		ActivityDeptChoose sports = open(ActivityDeptChoose.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityDeptChoose.class));
		((ListView) sports.findViewById(R.id.lv_dept)).performItemClick(null, 3, 3);
		assertEquals("体育学院", shadowOf(sports).getResultIntent().getStringExtra("major_data"));
	}
}
