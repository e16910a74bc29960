/*
 * Opens three developer test screens in Robolectric. For each, it checks that the manifest
 * declares it and that its layout has the expected view. The list screen must show four rows.
 */
package cn.norrorel.app.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norrorel.app.R;

/** The developer's test screens are declared and open. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

	private static <T extends Activity> T open(Class<T> screen) {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName());
		// Fails here with a plain assertion if the manifest does not declare the screen, before
		// Robolectric tries to build it.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		// setup takes the activity through create, start and resume, so its layout is inflated and
		// can be queried.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void theTestScreensOpen() {
		assertEquals(4, ((ListView) open(TestListView.class).findViewById(R.id.corner_listview)).getAdapter().getCount());
		assertNotNull(open(TestRest.class).findViewById(R.id.editText1));
		assertNotNull(open(TestScrollView.class).findViewById(R.id.textView1));
	}
}
