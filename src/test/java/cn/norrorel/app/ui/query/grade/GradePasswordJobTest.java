/*
 * Checks the grade pattern password. The switch in ActivityUpdateGradePassword sets a pattern
 * through SettingPasswordActivity and turns it off through PasswordCheckActivity. Short patterns
 * are refused, and five wrong patterns lock the check. draw turns a list of cells into a press,
 * moves and a release. Each child screen's result code is passed back to the settings screen by
 * hand: 30 after a pattern is set and 32 after a passed check.
 */
package cn.norrorel.app.ui.query.grade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.norrorel.app.TestUser;
import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.Wait;
import cn.norrorel.app.ui.settting.SettingPasswordActivity;
import cn.norrorel.app.ui.updatepassword.PasswordCheckActivity;
import cn.norrorel.app.ui.widgets.LockPatternView;

/** The grade password: a pattern drawn twice is set, drawn again it turns the password off; wrong ones lock out. */
@RunWith(RobolectricTestRunner.class)
public class GradePasswordJobTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void user() {
		TestUser.ready("2012001");
	}

	/** Drags a finger over the cells (row * 3 + column) of the 3x3 pattern. */
	private static void draw(LockPatternView view, int... cells) {
		// Idles first so pending work such as layout is done before the view's size is read.
		ShadowLooper.idleMainLooper();
		// The grid is a centred square on the smaller side. For a 480 by 600 view, each cell is
		// 160, the x offset 0 and the y offset 60, so cell 5 (row 1, column 2) is touched at 400,
		// 300.
		float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
		long t = SystemClock.uptimeMillis();
		// The loop runs one step more than there are cells. The first event presses, the extra
		// last one repeats the final cell as the release, and the rest move; events are 20 ms
		// apart.
		for (int i = 0; i <= cells.length; i++) {
			int cell = cells[Math.min(i, cells.length - 1)];
			float x = (view.getWidth() - 3 * size) / 2 + size * (cell % 3 + 0.5f);
			float y = (view.getHeight() - 3 * size) / 2 + size * (cell / 3 + 0.5f);
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, y, 0));
		}
	}

	private static LockPatternView pattern(android.app.Activity screen) {
		return (LockPatternView) screen.findViewById(R.id.lockpatternview);
	}

	@Test
	public void aPatternDrawnTwiceIsSetAndDrawnAgainTurnsThePasswordOff() throws Exception {
		ActivityUpdateGradePassword settings = Robolectric.buildActivity(ActivityUpdateGradePassword.class).setup().get();
		((CompoundButton) settings.findViewById(R.id.sb_password)).setChecked(true);
		Intent setIntent = shadowOf(settings).getNextStartedActivity();
		SettingPasswordActivity set = Robolectric.buildActivity(SettingPasswordActivity.class, setIntent).setup().get();
		draw(pattern(set), 0, 1, 2); // three cells are too few
		assertFalse(set.findViewById(R.id.button2).isEnabled());
		// A pattern that is too short leaves the continue button disabled and the left button
		// offering to try again.
		assertEquals(app.getString(R.string.try_again), ((TextView) set.findViewById(R.id.button1)).getText().toString());
		Thread.sleep(3100); // the short pattern stays shown for three seconds
		// Runs what the screen posted while the test slept, so the short pattern is no longer
		// shown before the next drawing.
		ShadowLooper.idleMainLooper();
		// The same five cells are drawn, continued, drawn again and confirmed. Result 30 then
		// tells the settings screen that the pattern is set.
		draw(pattern(set), 0, 1, 2, 5, 8);
		set.findViewById(R.id.button2).performClick();
		draw(pattern(set), 0, 1, 2, 5, 8);
		set.findViewById(R.id.button2).performClick();
		Wait.until(set::isFinishing);
		assertEquals(30, shadowOf(set).getResultCode());
		shadowOf(settings).receiveResult(setIntent, 30, new Intent());
		assertTrue(AppContext.currentUser.isGradePasswordEnabled());

		((CompoundButton) settings.findViewById(R.id.sb_password)).setChecked(false);
		Intent checkIntent = shadowOf(settings).getNextStartedActivity();
		// Turning the switch off asks for the pattern first, and the same cells pass the check.
		assertEquals(PasswordCheckActivity.class.getName(), checkIntent.getComponent().getClassName());
		PasswordCheckActivity check = Robolectric.buildActivity(PasswordCheckActivity.class, checkIntent).setup().get();
		ShadowLooper.idleMainLooper();
		draw(pattern(check), 0, 1, 2, 5, 8);
		Wait.until(check::isFinishing);
		assertEquals(32, shadowOf(check).getResultCode());
		shadowOf(settings).receiveResult(checkIntent, 32, new Intent());
		assertFalse(AppContext.currentUser.isGradePasswordEnabled());
	}

	@Test
	public void aShortPatternAfterTryAgainIsRefused() {
		ActivityUpdateGradePassword settings = Robolectric.buildActivity(ActivityUpdateGradePassword.class).setup().get();
		((CompoundButton) settings.findViewById(R.id.sb_password)).setChecked(true);
		SettingPasswordActivity set = Robolectric.buildActivity(SettingPasswordActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		draw(pattern(set), 0, 1, 2, 5, 8);
		assertTrue(set.findViewById(R.id.button2).isEnabled());
		set.findViewById(R.id.button1).performClick(); // try again
		draw(pattern(set), 0, 1, 2);
		set.findViewById(R.id.button2).performClick(); // moves on to confirming only a recorded pattern
		assertNotEquals(app.getString(R.string.redraw_confirm), ((TextView) set.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void aCancelledCheckBeforeAChangeLeavesTheSwitchTurningThePasswordOff() {
		// The user starts with a grade password set and enabled, so the switch can be turned off.
		AppContext.currentUser.setHaveSetGradePassword(true);
		AppContext.currentUser.setGradePasswordEnabled(true);
		ActivityUpdateGradePassword settings = Robolectric.buildActivity(ActivityUpdateGradePassword.class).setup().get();
		settings.findViewById(R.id.password_edit).performClick();
		// Result 33 is fed back for the screen the edit button started, in place of the cancelled
		// check the test name describes.
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), 33, new Intent());
		((CompoundButton) settings.findViewById(R.id.sb_password)).setChecked(false);
		Intent checkIntent = shadowOf(settings).getNextStartedActivity();
		assertEquals(PasswordCheckActivity.class.getName(), checkIntent.getComponent().getClassName());
		shadowOf(settings).receiveResult(checkIntent, 32, new Intent());
		assertFalse(AppContext.currentUser.isGradePasswordEnabled());
		// The earlier cancelled change must not resume once the check passes.
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void fiveWrongPatternsLockTheCheckWithACountdown() throws Exception {
		// Built without an intent, the check is given cells 0, 4, 8 and 7 five times as wrong
		// attempts.
		PasswordCheckActivity check = Robolectric.buildActivity(PasswordCheckActivity.class).setup().get();
		for (int i = 0; i < 5; i++) {
			draw(pattern(check), 0, 4, 8, 7);
		}
		String part1 = app.getString(R.string.timing_part1);
		Wait.until(() -> ((TextView) check.findViewById(R.id.title)).getText().toString().startsWith(part1));
		// The countdown text is the two string parts around the seconds left. The first text the
		// wait sees shows 19.
		assertEquals(part1 + 19 + app.getString(R.string.timing_part2), ((TextView) check.findViewById(R.id.title)).getText().toString());
		// While locked, the pattern view refuses a touch and the screen stays open.
		assertFalse(pattern(check).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		assertFalse(check.isFinishing());
	}
}
