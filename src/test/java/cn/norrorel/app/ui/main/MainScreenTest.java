/*
 * Drives the main screen after a login. Switching tabs changes the header title, the checked tab
 * and the scrolled page. The chat tab only shows a notice, and the sliding menu opens from the
 * menu key and the header button. openAfterLogin is shared with MainEntriesTest. page draws frames
 * so that scroll animations finish before the page index is read.
 */
package cn.norrorel.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;

/** The main screen after a login: its five tabs and the sliding menu behind it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private MainActivity main;

	/** The main screen as LoginHandler opens it after a login. */
	static MainActivity openAfterLogin() throws Exception {
		// The order is fixed: servers first, then the current user, then the screen built with
		// REDIRECT_TYPE 2. The final idle runs the tasks the screen posted while it was starting.
		TestServers.campus();
		LoggedIn.as(RuntimeEnvironment.getApplication(), "2012001", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("REDIRECT_TYPE", 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	@Before
	public void open() throws Exception {
		main = openAfterLogin();
	}

	private String title() {
		return ((TextView) main.findViewById(R.id.main_header_title)).getText().toString();
	}

	private boolean checked(int tab) {
		return ((RadioButton) main.findViewById(tab)).isChecked();
	}

	/** The page shown once the screen has drawn its frames for two seconds, as a display would. */
	private int page() {
		View screen = main.getWindow().getDecorView();
		// The bitmap only gives draw a target the size of the window; its pixels are never read.
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		// 120 frames of 16 ms each move the clock forward by 1.92 seconds. Drawing after each step
		// lets a scroll animation that advances while drawing reach its end.
		for (int frame = 0; frame < 120; frame++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			screen.draw(canvas);
		}
		View pages = main.findViewById(R.id.main_main_scrolllayout);
		// The page index comes from the horizontal scroll: with a width of 480, a scroll of 960
		// gives page 2.
		return pages.getScrollX() / pages.getWidth();
	}

	@Test
	public void theTabsSwitchThePagesAndChatOnlyShowsItsNotice() {
		assertEquals("掌控校园", title());
		main.findViewById(R.id.frame_query).performClick();
		assertEquals("便利查询", title());
		assertTrue(checked(R.id.frame_query));
		assertFalse(checked(R.id.frame_main));
		// Each tab maps to a fixed page index: query 2, app 4 and tweet 1.
		assertEquals(2, page());
		main.findViewById(R.id.frame_app).performClick();
		assertEquals("特色应用", title());
		assertEquals(4, page());
		main.findViewById(R.id.frame_tweet).performClick();
		assertEquals("校园动态", title());
		assertEquals(1, page());

		// The chat tab only shows a notice. After it is dismissed, the tweet tab stays checked,
		// with its own title and page.
		main.findViewById(R.id.frame_chat).performClick();
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("正在最后测试之中", shadowOf(notice).getMessage().toString());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(checked(R.id.frame_tweet));
		assertFalse(checked(R.id.frame_chat));
		assertEquals("校园动态", title());
		assertEquals(1, page());
	}

	@Test
	public void theMenuKeyAndTheHeaderButtonOpenTheMenuWhoseEntriesOpenTheSettings() {
		ListView menu = main.findViewById(R.id.menu_list);
		assertFalse(menu.isShown());
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// Each toggle is followed by one second of looper time, so the menu's open or close
		// animation finishes before isShown is checked.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(menu.isShown());
		// The header button toggles the menu: the first click closes it and the second opens it
		// again.
		main.findViewById(R.id.menu_seetings).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(menu.isShown());
		main.findViewById(R.id.menu_seetings).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(menu.isShown());

		assertEquals("关于我们", HotLessonSearchTest.rowText(menu, 5, android.R.id.text1));
		// Menu rows are clicked by position without row views. Each started intent is taken off
		// the queue, so each assertion sees only that row's screen.
		menu.performItemClick(null, 5, 5);
		assertEquals("cn.norrorel.app.ui.settting.ActivityAboutUs",
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		menu.performItemClick(null, 0, 0);
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals("cn.norrorel.app.ui.settting.ActivityMyProfile", profile.getComponent().getClassName());
		assertEquals(10, profile.getIntExtra("startmethod", 0));
		menu.performItemClick(null, 6, 6);
		assertEquals("cn.norrorel.app.ui.query.grade.ActivityUpdateGradePassword",
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		menu.performItemClick(null, 7, 7);
		assertEquals("cn.norrorel.app.ui.updatepassword.UpdatePasswordDialog",
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
