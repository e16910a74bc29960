/*
 * Robolectric tests of the play feed screen and the screen for publishing a play post, driving
 * their views and activity callbacks directly. The feed test pages through posts, hides one
 * through the long-press menu, switches to the user's own posts and opens a detail screen. The
 * publishing tests cover the length rule, the kept draft, the camera and gallery photo paths, and
 * the stored record. Effects are confirmed in tables read through TestServers.table.
 * AppContext.isReady is checked as the flag a publish sets and the next feed clears.
 */
package cn.norrorel.app.ui.tweet.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.model.SimplePlay;
import cn.norrorel.app.ui.common.ImageFilterActivity;
import cn.norrorel.app.ui.tweet.Device;
import cn.norrorel.app.ui.tweet.XLists;

/** Play posts: the feed with its pages, "mine" and hiding, and publishing one. */
@RunWith(RobolectricTestRunner.class)
public class PlayPostJobsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestServers.campus();
	}

	/**
	 * Returns the index of the item with this Record_id, or -1; every item must be a SimplePlay,
	 * or the cast fails.
	 */
	private static int indexOf(List items, long id) {
		for (int i = 0; i < items.size(); i++) {
			if (((SimplePlay) items.get(i)).getRecordId() == id) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void theFeedPagesShowsMineAndHidesAPostOnALongPress() throws Exception {
		Device.login("2012002");
		PlayActivity feed = Robolectric.buildActivity(PlayActivity.class, new Intent(app, PlayActivity.class)).setup().get();
		Wait.until(() -> feed.listView.getVisibility() == View.VISIBLE);
		assertEquals(6, feed.adapter.getCount());
		// Tapping the footer appends the next page, so the size passes 6.
		XLists.footer(feed.listView).performClick();
		Wait.until(() -> feed.items.size() > 6);

		// A long press offers the menu; "hide" hides the post it was opened on.
		SimplePlay pressed = (SimplePlay) feed.items.get(2);
		// Item 2 is drawn at list position 3, the same +1 offset a tap uses, so both the long
		// press and the menu info below use 3.
		View row = feed.adapter.getView(2, null, feed.listView);
		// Returning false leaves the long press unconsumed, which in Android lets the list go on
		// to show its context menu.
		assertFalse(feed.onItemLongClick(feed.listView, row, 3, 3));
		// The anonymous subclass makes getMenuInfo return the info for position 3. That is how the
		// activity learns which post the menu was opened on.
		AdapterView.AdapterContextMenuInfo on = new AdapterView.AdapterContextMenuInfo(row, 3, 3);
		feed.onContextItemSelected(new RoboMenuItem(R.id.hide_tweet) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return on;
			}
		});
		Wait.until(() -> "已隐藏该动态".equals(ShadowToast.getTextOfLatestToast()));
		// After hiding, the feed is reloaded to six posts and no longer holds the hidden one.
		Wait.until(() -> feed.items.size() == 6 && indexOf(feed.items, pressed.getRecordId()) < 0);
		JSONArray hidden = TestServers.table("hidden");
		JSONObject last = hidden.getJSONObject(hidden.length() - 1);
		// The newest hidden record ties the hidden post to the user who hid it.
		assertEquals(pressed.getRecordId(), last.getLong("fuRecID"));
		assertEquals("2012002", last.getString("userID"));

		// The title opens a popup list of feeds; its entry 1 switches to the user's own posts
		// (listType 1).
		feed.findViewById(R.id.detail_title).performClick();
		((ListView) feed.popupWindow.getContentView().findViewById(R.id.pop_list)).performItemClick(null, 1, 1);
		// Hiding affects only the general feed: the user's own list still holds the hidden post,
		// and every item in it is theirs.
		Wait.until(() -> feed.listType == 1 && indexOf(feed.items, pressed.getRecordId()) >= 0 // mine keeps it
				&& feed.items.stream().allMatch(p -> "2012002".equals(((SimplePlay) p).getUserId())));

		XLists.footer(feed.listView).performClick();
		Wait.until(() -> feed.items.size() > 6);
		XLists.pullToRefresh(feed.listView); // back to the first page of mine
		Wait.until(() -> feed.items.size() == 6);

		XLists.tapRow(feed.listView, 0);
		Intent open = shadowOf(feed).getNextStartedActivity();
		assertEquals("cn.norrorel.app.ui.tweet.play.PlayDetailActivity", open.getComponent().getClassName());
		// getIntExtra defaults to 0 here, so getting 1 proves the feed set start_method itself.
		assertEquals(1, open.getIntExtra("start_method", 0));
	}

	@Test
	public void aPlayPostNeedsTenCharactersAndIsPublishedWithAPhotoUnderNoName() throws Exception {
		Device.login("2012001");
		Device.locationService();
		PlayPubActivity left = Robolectric.buildActivity(PlayPubActivity.class, new Intent(app, PlayPubActivity.class)).setup().get();
		left.findViewById(R.id.go_back).performClick(); // before an address came: its timer is cancelled
		// java.util.Timer.schedule throws IllegalStateException once its timer has been cancelled,
		// so this shows that leaving the screen cancelled locationTimer.
		assertThrows(IllegalStateException.class, () -> left.locationTimer.schedule(new TimerTask() { public void run() {} }, 1));

		PlayPubActivity pub = Robolectric.buildActivity(PlayPubActivity.class, new Intent(app, PlayPubActivity.class)).setup().get();
		// Five characters, fewer than the ten required, so confirm is refused with a toast.
		pub.contentEditor.setText("周末去哪玩");
		pub.findViewById(R.id.confirm).performClick();
		assertEquals("再多写点内容吧...", ShadowToast.getTextOfLatestToast());

		pub.contentEditor.setText("周末有人一起去看樱花吗");
		pub.findViewById(R.id.insert_face).performClick();
		GridView faces = (GridView) pub.findViewById(R.id.gridview_faces);
		// The caret is moved to the end, so the face picked next is appended after the text.
		pub.contentEditor.setSelection(pub.contentEditor.length());
		// Grid item 1 inserts [f002], as the restored draft below shows.
		faces.performItemClick(pub.faceAdapter.getView(1, null, faces), 1, 1);
		Wait.until(() -> pub.locationText.getText().length() > 0);
		// Back asks for confirmation. Pressing the positive button leaves the screen while keeping
		// the text as a draft, which the next instance restores.
		pub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		PlayPubActivity again = Robolectric.buildActivity(PlayPubActivity.class, new Intent(app, PlayPubActivity.class)).setup().get();
		// The draft is restored with its face code. The hidepub box checked next is what later
		// makes Flag_hide 1.
		assertEquals("周末有人一起去看樱花吗[f002]", again.contentEditor.getText().toString());
		((CheckBox) again.findViewById(R.id.hidepub)).setChecked(true);

		// A cancelled camera opens nothing; a photo from the camera goes through the filter screen
		// and comes back as a preview.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowActivity pubShadow = shadowOf(again);
		again.findViewById(R.id.insert_pic).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		// The cancelled camera result is delivered with the camera's own intent, and nothing
		// further is started.
		pubShadow.receiveResult(pubShadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNull(pubShadow.getNextStartedActivityForResult());
		again.findViewById(R.id.insert_pic).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent camera = pubShadow.getNextStartedActivityForResult().intent;
		Bitmap shot = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.MAGENTA);
		// The shot is written to imagePath, the file the camera was asked to fill, before
		// RESULT_OK is delivered.
		try (FileOutputStream out = new FileOutputStream(again.imagePath)) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The path is kept because the shot's file is expected to be gone after publishing.
		String taken = again.imagePath;
		pubShadow.receiveResult(camera, Activity.RESULT_OK, null);
		// An OK camera result sends the photo to the filter screen before any preview appears.
		Intent filterIntent = pubShadow.getNextStartedActivityForResult().intent;
		ImageFilterActivity filter = Robolectric.buildActivity(ImageFilterActivity.class, filterIntent).setup().get();
		filter.findViewById(R.id.filter_ok).performClick();
		pubShadow.receiveResult(filterIntent, shadowOf(filter).getResultCode(), null);
		// The photo is ready once the preview shows and originImagePath names an existing file.
		Wait.until(() -> again.previewImage.getVisibility() == View.VISIBLE && new File(again.originImagePath).isFile());

		Wait.until(() -> again.locationText.getText().length() > 0);
		String address = again.locationText.getText().toString();
		again.findViewById(R.id.confirm).performClick();
		Wait.until(() -> again.isFinishing());
		assertEquals("发表趣事成功", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(taken).exists()); // the photo taken for the post goes with its copies
		// A successful publish sets isReady on the application.
		assertTrue(((AppContext) app).isReady);
		JSONArray plays = TestServers.table("plays");
		JSONObject mine = plays.getJSONObject(plays.length() - 1);
		assertEquals("2012001", mine.getString("User_id"));
		assertEquals("周末有人一起去看樱花吗[f002]", mine.getString("Content"));
		// This value comes from the checked hidepub box.
		assertEquals(1, mine.getInt("Flag_hide"));
		assertEquals(address, mine.getString("Location"));
		assertFalse(mine.getString("Img_origin_path").isEmpty());
		// The stored draft is emptied once the post is out.
		assertEquals("", again.prefs.getString("TEMP_PLAY_TEXT_KEY", null));

		// Back on the feed it is shown once, and the next visit does not reload again.
		PlayActivity feed = Robolectric.buildActivity(PlayActivity.class, new Intent(app, PlayActivity.class)).setup().get();
		// Creating the feed clears isReady again, so only one feed reacts to each publish.
		assertFalse(((AppContext) app).isReady);
		long id = mine.getLong("Record_id");
		Wait.until(() -> feed.items.size() > 0 && ((SimplePlay) feed.items.get(0)).getRecordId() == id);
	}

	@Test
	public void aPhotoPickedFromTheGalleryStaysAfterItIsPublished() throws Exception {
		Device.login("2012001");
		Device.locationService();
		PlayPubActivity pub = Robolectric.buildActivity(PlayPubActivity.class, new Intent(app, PlayPubActivity.class)).setup().get();
		pub.contentEditor.setText("周末有人一起去看樱花吗");
		// Delivers the result of the gallery pick intent with request code 45, skipping the
		// picture dialog.
		shadowOf(pub).receiveResult(Device.pickFromGallery(pub, "blossom.jpg"), 45, null);
		Wait.until(() -> new File(pub.originImagePath).isFile() && pub.locationText.getText().length() > 0);

		pub.findViewById(R.id.confirm).performClick();
		Wait.until(() -> pub.isFinishing());
		assertEquals("发表趣事成功", ShadowToast.getTextOfLatestToast());
		// Unlike the camera shot, a photo picked from the gallery is left in place after
		// publishing.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/blossom.jpg").isFile());
	}
}
