/*
 * Checks the main tab's app grid for a logged-in seed user: tapping a built-in cell starts its
 * action, and the add cell opens an options screen for a result whose chosen entry is added to the
 * grid. The choose helper makes the round trip: it takes the pending request from the main
 * screen's shadow, builds ActivityMenuOptions from it, taps a row and hands the result back. Added
 * entries are saved for the user and are still there in a rebuilt MainActivity.
 */
package cn.norrorel.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import cn.norrorel.app.R;
import cn.norrorel.app.Wait;
import cn.norrorel.app.biz.ConfigBiz;

/** The customisable app grid of the main tab, kept per user. */
@RunWith(RobolectricTestRunner.class)
public class AppGridTest {
	private MainActivity main;
	private GridView grid;

	@Before
	public void open() throws Exception {
		// openAfterLogin gives a main screen whose user is already logged in.
		main = MainScreenTest.openAfterLogin();
		grid = main.findViewById(R.id.gv_myapp);
	}

	private String cell(int position) {
		return HotLessonSearchTest.rowText(grid, position, R.id.menu_text);
	}

	/** Picks row position of the list in ActivityMenuOptions opened for requestCode, and returns the choice. */
	private void choose(int requestCode, int list, int position) {
		// Consumes the pending for-result intent, so each call must follow the click that started
		// the options screen.
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(requestCode, asked.requestCode);
		ActivityController<ActivityMenuOptions> options = Robolectric.buildActivity(ActivityMenuOptions.class, asked.intent).setup();
		((ListView) options.get().findViewById(list)).performItemClick(null, position, position);
		// The options screen answers with result code 26, and that same code and intent are handed
		// to the main screen.
		assertEquals(26, shadowOf(options.get()).getResultCode());
		shadowOf(main).receiveResult(asked.intent, 26, shadowOf(options.get()).getResultIntent());
		// Drives the options screen through the rest of its lifecycle once its result has been
		// delivered.
		options.pause().stop().destroy();
	}

	@Test
	public void theAddCellAddsTheChosenEntryWhichIsKeptForTheUser() throws Exception {
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals("学校通知", cell(0));
		grid.performItemClick(null, 0, 0);
		assertEquals("cdutapp.notificationactivity", shadowOf(main).getNextStartedActivity().getAction());

		// On a seven-cell grid, position 6 opens the options; once the entry is added it takes
		// position 6 and the count becomes 8.
		grid.performItemClick(null, 6, 6);
		choose(22, R.id.choosed_from_query, 1);
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("课程查询", cell(6));
		// Waits until the user's saved config list holds seven entries before the main screen is
		// rebuilt.
		Wait.until(() -> ConfigBiz.loadConfigList(main, true, "2012001").size() == 7);

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		grid = main.findViewById(R.id.gv_myapp);
		assertEquals("课程查询", cell(6));
		ImageView icon = grid.getAdapter().getView(6, null, grid).findViewById(R.id.menu_icon);
		// The rebuilt grid shows the saved entry's icon as a bitmap 48 pixels wide.
		assertEquals(48, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
		grid.performItemClick(null, 6, 6);
		assertEquals("cdutapp.LessonQueryActivity", shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void aLongPressEditsOrDeletesOnlyTheUsersOwnEntries() {
		grid.performItemClick(null, 6, 6);
		choose(22, R.id.choosed_from_app, 1);
		// The long-press listener's return value shows which positions accept it: 5 and 7 do and 6
		// does not.
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 5, 5));
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 7, 7));
		assertFalse(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 6, 6));

		main.onContextItemSelected(new RoboMenuItem(R.id.app_grid_eidt));
		// Request code 141 marks an edit, where an add uses 22.
		choose(141, R.id.choosed_from_tweet, 3); // the row with the message icon
		assertEquals("我的消息", cell(6));
		assertEquals(8, grid.getAdapter().getCount());

		main.onContextItemSelected(new RoboMenuItem(R.id.app_grid_delete));
		// After the delete the grid is back to seven cells and position 6 shows an empty label.
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals("", cell(6));
	}
}
