/*
 * Exercises the common settings screens under Robolectric, with user 2012001 logged in against the
 * campus test servers before each test. open builds any of the screens from an intent naming its
 * class, and row reads a list's child view by position. The tests cover the drawer menu animation,
 * the ringtone picker and its preview player, the sound, vibrate and auto-connect switches, and
 * the time range for fetching messages, whose start and end are set through time picker dialogs by
 * pick.
 */
package cn.norrorel.app.ui.settting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.biz.UserSession;

/** Common settings (from the sliding menu): menu animation, ringtone, message settings and their time range. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void login() throws Exception {
		TestServers.campus();
		// Sets the current user that every screen here reads and changes.
		AppContext.currentUser = UserSession.login("2012001", "123456");
	}

	private <T extends Activity> T open(Class<T> screen) {
		// A blank intent given the class name is enough to target the screen inside this app.
		return Robolectric.buildActivity(screen, new Intent().setClassName(app, screen.getName())).setup().get();
	}

	private static View row(Activity a, int list, int position) {
		// getChildAt indexes laid-out children, which matches adapter positions only while the
		// list shows its first rows.
		return ((ListView) a.findViewById(list)).getChildAt(position);
	}

	@Test
	public void theMenuAnimationIsKeptAndTheRingtonePickerAndMessageSettingsOpen() {
		ActivityCommonSetting common = open(ActivityCommonSetting.class);
		common.findViewById(R.id.menu_anim_drawer_box).performClick();
		// The drawer box sets menu position 2 on the current user and swaps which preview image is
		// visible.
		assertEquals(2, AppContext.currentUser.getMenuPosition());
		assertEquals(View.VISIBLE, common.findViewById(R.id.menu_anim_drawer_img).getVisibility());
		assertEquals(View.INVISIBLE, common.findViewById(R.id.menu_anim_drag_img).getVisibility());
		// The click changes only the user in memory; saving and reloading the session shows the
		// value survives the round trip.
		UserSession.saveUserSession(AppContext.currentUser, app);
		assertEquals(2, UserSession.loadUserSession(app).getMenuPosition());

		common.findViewById(R.id.ringtone_settingbox).performClick();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, shadowOf(common).getNextStartedActivity().getAction());

		ListView messages = (ListView) common.findViewById(R.id.lv_settting_message);
		// Row 0 of the message list opens MessageSetting.
		messages.performItemClick(messages.getChildAt(0), 0, 0);
		assertEquals(MessageSetting.class.getName(), shadowOf(common).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachPickedRingtoneIsPlayedUntilTheScreenIsLeft() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Collects the shadow of every player that is created, so the preview player the screen
		// makes when it opens can be reached.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ActivityCommonSetting common = open(ActivityCommonSetting.class);
		ShadowMediaPlayer preview = players.get(0);
		preview.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as on a device
		for (String tone : new String[] {"content://media/internal/audio/media/1", "content://media/internal/audio/media/2"}) {
			Uri picked = Uri.parse(tone);
			// Each tone needs media info, here 1000 ms long with no preparation delay, before the
			// shadow player will take it as a source.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, picked), new ShadowMediaPlayer.MediaInfo(1000, 0));
			common.findViewById(R.id.ringtone_settingbox).performClick();
			// Delivers the picked URI as the picker's result; the same preview player is then
			// switched to the new source and started, once for each tone.
			shadowOf(common).receiveResult(shadowOf(common).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
					new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
			assertEquals(DataSource.toDataSource(app, picked), preview.getDataSource());
			assertEquals(ShadowMediaPlayer.State.STARTED, preview.getState());
		}
		common.onBackPressed();
		// Leaving the screen releases the player, which puts it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, preview.getState());
	}

	@Test
	public void theSwitchesShowAndKeepSoundVibrateAndAutoConnect() {
		// Notify off and locked on, set before the screen opens, give the starting states checked
		// below: sound on, vibrate off, auto-connect on.
		AppContext.currentUser.setNotify(false);
		AppContext.currentUser.setLocked(true);
		MessageSetting setting = open(MessageSetting.class);
		// binding a row that is on asks nothing
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		CompoundButton sound = (CompoundButton) row(setting, R.id.lv_tips_settting, 0).findViewById(R.id.item2);
		CompoundButton vibrate = (CompoundButton) row(setting, R.id.lv_tips_settting, 1).findViewById(R.id.item2);
		CompoundButton autoConnect = (CompoundButton) row(setting, R.id.lv_tips_settting, 2).findViewById(R.id.item2);
		assertTrue(sound.isChecked());
		assertFalse(vibrate.isChecked());
		assertTrue(autoConnect.isChecked());

		sound.performClick();
		// Clicking sound turns voice off, and clicking vibrate turns notify on.
		vibrate.performClick();
		assertFalse(AppContext.currentUser.isVoice());
		assertTrue(AppContext.currentUser.isNotify());
		// Turning auto-connect off asks nothing. Turning it back on asks for confirmation, and
		// locked is set only after the positive button is pressed and the looper has run.
		autoConnect.performClick();
		assertFalse(AppContext.currentUser.isLocked());
		autoConnect.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(AppContext.currentUser.isLocked());

		// The first row of the fetch list shows the current interval.
		assertEquals("每5分钟", ((TextView) row(setting, R.id.lv_obtain_messages, 0).findViewById(R.id.item2)).getText().toString());
		ListView obtain = (ListView) setting.findViewById(R.id.lv_obtain_messages);
		obtain.performItemClick(row(setting, R.id.lv_obtain_messages, 1), 1, 1);
		assertEquals(MessageObtainSetting.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theTimeRangeIsSetAndAnEndBeforeTheStartIsRefused() {
		MessageObtainSetting obtain = open(MessageObtainSetting.class);
		assertEquals("系统将在时间段8:00-22:00内自动获取消息", ((TextView) obtain.findViewById(R.id.obtain_time)).getText().toString());
		ListView times = (ListView) obtain.findViewById(R.id.lv_delta_time);
		times.performItemClick(times.getChildAt(0), 0, 0);
		pick(7, 30);
		times.performItemClick(times.getChildAt(1), 1, 1);
		pick(23, 5);
		// Both picks are accepted, so the range becomes 7:30-23:05.
		assertEquals("7:30-23:05", AppContext.currentUser.getSilentTimeRange());

		times.performItemClick(times.getChildAt(1), 1, 1);
		// An end of 6:00 is before the 7:30 start: the invalid-end toast is shown, and the range
		// afterwards reads 8:00-22:00.
		pick(6, 0);
		assertEquals(app.getString(R.string.ca_inavlid_end_time), ShadowToast.getTextOfLatestToast());
		assertEquals("8:00-22:00", AppContext.currentUser.getSilentTimeRange());
	}

	private static void pick(int hour, int minute) {
		// The time picker is the latest dialog, the one the clicked row showed.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the positive button, so the time is applied before the next
		// assertion.
		ShadowLooper.idleMainLooper();
	}
}
