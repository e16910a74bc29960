/*
 * Covers the food post screens end to end against the campus test servers, reading the server's
 * tables directly to check what each action stored. post finds a row of the entertainments table
 * by Record_id, and indexOf finds a post's place in a loaded list; they return null and -1 when
 * nothing matches. openDetail builds the detail screen for a post and waits until the detail has
 * loaded and is shown. The tests page through the feed and open a post, its picture and its
 * author; mark and delete the user's own post; comment on and forward a post, refusing empty text;
 * and publish a post with a face, a saved draft and a filtered gallery photo. Device provides a
 * logged-in user and a bound location service.
 */
package cn.norrorel.app.ui.tweet.enter;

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
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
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
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.model.EntertainmentComment;
import cn.norrorel.app.model.SimpleEntertainment;
import cn.norrorel.app.ui.common.ImageFilterActivity;
import cn.norrorel.app.ui.common.SinglePhotoViewActivity;
import cn.norrorel.app.ui.tweet.Device;
import cn.norrorel.app.ui.tweet.XLists;

/** Food posts: the feed, a post's detail, marks, deleting, comments, forwarding and publishing. */
@RunWith(RobolectricTestRunner.class)
public class FoodPostJobsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestServers.campus();
	}

	/**
	 * Reads the table again on every call, so a Wait that calls it sees the server's latest state.
	 */
	private static JSONObject post(long id) throws Exception {
		JSONArray all = TestServers.table("entertainments");
		for (int i = 0; i < all.length(); i++) {
			// Scans the whole table and returns the first row whose id matches.
			if (all.getJSONObject(i).getLong("Record_id") == id) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * Takes a raw list because the activity's items are untyped; each element is cast to
	 * SimpleEntertainment.
	 */
	private static int indexOf(List items, long id) {
		for (int i = 0; i < items.size(); i++) {
			if (((SimpleEntertainment) items.get(i)).getId() == id) {
				return i;
			}
		}
		return -1;
	}

	private EntertainmentDetailActivity openDetail(SimpleEntertainment post) throws Exception {
		Intent open = new Intent(app, EntertainmentDetailActivity.class).putExtra("to_entertainmentdetailactivity", post);
		EntertainmentDetailActivity detail = Robolectric.buildActivity(EntertainmentDetailActivity.class, open).setup().get();
		// The detail loads asynchronously, so both the loaded object and the visible layout are
		// needed before its views can be read.
		Wait.until(() -> detail.detail != null && detail.scrollLayout.getVisibility() == View.VISIBLE);
		return detail;
	}

	@Test
	public void theFeedPagesCountsATapAndOpensThePostItsPictureAndItsAuthor() throws Exception {
		EntertainmentActivity feed = Robolectric.buildActivity(EntertainmentActivity.class,
				new Intent(app, EntertainmentActivity.class)).setup().get();
		Wait.until(() -> feed.listView.getVisibility() == View.VISIBLE);
		// The first page holds six posts.
		assertEquals(6, feed.adapter.getCount());
		// Each footer click loads one more page. The size is recorded first so the wait can tell
		// the new page has arrived, and the loop stops once post 1 is in the list.
		while (indexOf(feed.items, 1) < 0) { // the oldest post is on a later page
			int shown = feed.items.size();
			XLists.footer(feed.listView).performClick();
			Wait.until(() -> feed.items.size() > shown);
		}
		// The click count is read before the tap, so the wait can check that it rose by exactly
		// one.
		long clicks = post(1).getLong("Clicks");
		XLists.tapRow(feed.listView, indexOf(feed.items, 1));
		Wait.until(() -> {
			try {
				// post declares Exception, so the lambda rethrows any failure as an
				// AssertionError.
				return post(1).getLong("Clicks") == clicks + 1;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// The tap both counts the click on the server and starts the detail screen.
		Intent open = shadowOf(feed).getNextStartedActivity();
		assertEquals(EntertainmentDetailActivity.class.getName(), open.getComponent().getClassName());

		EntertainmentDetailActivity detail = Robolectric.buildActivity(EntertainmentDetailActivity.class, open).setup().get();
		Wait.until(() -> detail.detail != null && detail.scrollLayout.getVisibility() == View.VISIBLE);
		// The shown good-mark count must equal the server's Good_marks.
		assertEquals(String.valueOf(post(1).getLong("Good_marks")), detail.goodMarkCount.getText().toString());
		assertEquals("推荐一部电影", ((android.widget.TextView) detail.findViewById(R.id.title)).getText().toString());

		// Tapping the picture starts the photo viewer with the path of the full picture.
		detail.findViewById(R.id.conteng_img).performClick();
		Intent photo = shadowOf(detail).getNextStartedActivity();
		assertEquals(SinglePhotoViewActivity.class.getName(), photo.getComponent().getClassName());
		String path = photo.getStringExtra("to_singlephotoViewactivity");
		assertTrue(path, path.endsWith("cdutapp/ca/entertainment/oringins/ent_1_big.png"));
		Wait.until(() -> new File(path).isFile()); // the full picture was fetched and kept there

		detail.findViewById(R.id.user_head).performClick();
		Intent profile = shadowOf(detail).getNextStartedActivity();
		assertEquals("cn.norrorel.app.ui.settting.ActivityMyProfile", profile.getComponent().getClassName());
		// The author's profile opens with the author's user number in the userno extra.
		assertEquals("2012002", profile.getStringExtra("userno"));

		XLists.pullToRefresh(feed.listView); // back to the first page only
		Wait.until(() -> feed.items.size() == 6);
	}

	@Test
	public void myPostIsMarkedOnceAndDeleted() throws Exception {
		Device.login("2012001");
		// Publishes straight through the API, which returns 1, so the user has a post of their own
		// with no marks.
		assertEquals(1, ApiClient.pubEnterTainment("2012001", "冒菜推荐", "西门的冒菜", null, null, ".jpg", "成都", "2012001", 1));
		// Page 1 of six of the user's own posts; item 0 is the newest.
		SimpleEntertainment mine = (SimpleEntertainment) ApiClient.getEnterTainmentListByUserId(1, 6, "2012001").get(0);
		EntertainmentDetailActivity detail = openDetail(mine);
		assertEquals("0", detail.goodMarkCount.getText().toString());

		detail.findViewById(R.id.btn_good_mark).performClick();
		// After the good mark, both the shown count and the server's Good_marks are 1.
		Wait.until(() -> "1".equals(detail.goodMarkCount.getText().toString()));
		assertEquals(1, post(mine.getId()).getLong("Good_marks"));
		detail.findViewById(R.id.btn_worse_mark).performClick();
		// A second mark of either kind is refused with the had-marked toast, and the Wrose_marks
		// column stays at 0.
		assertEquals(app.getString(R.string.entertainment_had_marked), ShadowToast.getTextOfLatestToast());
		assertEquals(0, post(mine.getId()).getLong("Wrose_marks"));

		View delete = detail.findViewById(R.id.confirm);
		// On the user's own post the confirm button works as delete and is visible.
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the dialog deletes the post on the server and finishes the screen; afterwards
		// post() finds no row for it.
		Wait.until(() -> detail.isFinishing());
		assertEquals(app.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
		assertEquals(null, post(mine.getId()));
	}

	@Test
	public void aFoodPostIsCommentedOnAndForwardedButNotWithEmptyText() throws Exception {
		Device.login("2012001");
		// The comment and forward screens take their address from the location service.
		Device.locationService();
		SimpleEntertainment first = (SimpleEntertainment) ApiClient.getEnterTainmentList(1, 6).get(0);
		EntertainmentDetailActivity detail = openDetail(first);

		detail.findViewById(R.id.comment).performClick();
		Intent commentIntent = shadowOf(detail).getNextStartedActivity();
		ActivityReprintEntertainment comment = Robolectric.buildActivity(ActivityReprintEntertainment.class, commentIntent).setup().get();
		// Sending empty text is refused with a toast, and the screen stays open.
		comment.findViewById(R.id.confirm).performClick();
		assertEquals("对不起,您的输入有误", ShadowToast.getTextOfLatestToast());
		Wait.until(() -> !comment.locationText.isEmpty()); // the address comes with the text
		comment.contentEdit.setText("看起来不错");
		comment.findViewById(R.id.confirm).performClick();
		Wait.until(() -> comment.isFinishing());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		JSONArray comments = TestServers.table("comments");
		// The newest comment is the table's last row. It must carry the text, the post's id as
		// Ref_id, and the address the screen showed.
		JSONObject last = comments.getJSONObject(comments.length() - 1);
		assertEquals("看起来不错", last.getString("Comment_content"));
		assertEquals(first.getId(), last.getLong("Ref_id"));
		assertEquals(comment.locationText, last.getString("Comment_location"));
		XLists.pullToRefresh(detail.commentList); // the comments tab shows it
		Wait.until(() -> detail.commentAdapter.getCount() > 0 && ((EntertainmentComment) detail.commentAdapter.getItem(0))
				.getCommentContent().equals("看起来不错"));

		detail.findViewById(R.id.forward).performClick();
		Intent forward = shadowOf(detail).getNextStartedActivity();
		// Forwarding opens the same editor screen, with action 5.
		assertEquals(5, forward.getIntExtra("action", 0));
		ActivityReprintEntertainment left = Robolectric.buildActivity(ActivityReprintEntertainment.class, forward).setup().get();
		left.findViewById(R.id.go_back).performClick(); // before an address came: its timer is cancelled
		// Timer.schedule throws IllegalStateException once a timer has been cancelled, which shows
		// that leaving the screen stopped the location timer.
		assertThrows(IllegalStateException.class, () -> left.locationTimer.schedule(new TimerTask() { public void run() {} }, 1));
		// Editor.send fills in and sends the forward text.
		Editor.send(forward, "转给大家看看");
		assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
		// A successful forward leaves the app's isSyncing flag set.
		assertTrue(((AppContext) app).isSyncing);
		SimpleEntertainment reprint = (SimpleEntertainment) ApiClient.getEnterTainmentListByUserId(1, 6, "2012001").get(0);
		// The forward is stored as type 2, with the forwarded post's id as its reprint id.
		assertEquals(2, reprint.getEntertainmentType());
		assertEquals(first.getId(), reprint.getCommonReprintId());
	}

	@Test
	public void aPostWithAFilteredPhotoKeepsItsDraftAndIsPublished() throws Exception {
		Device.login("2012001");
		Device.locationService();
		EntertainmentPubActivity left = Robolectric.buildActivity(EntertainmentPubActivity.class,
				new Intent(app, EntertainmentPubActivity.class)).setup().get();
		left.findViewById(R.id.go_back).performClick(); // before an address came: its timer is cancelled
		assertThrows(IllegalStateException.class, () -> left.locationTimer.schedule(new TimerTask() { public void run() {} }, 1));

		EntertainmentPubActivity pub = Robolectric.buildActivity(EntertainmentPubActivity.class,
				new Intent(app, EntertainmentPubActivity.class)).setup().get();
		pub.titleEdit.setText("校门口的凉面");
		pub.contentEdit.setText("便宜又好吃");
		pub.findViewById(R.id.insert_face).performClick();
		android.widget.GridView faces = (android.widget.GridView) pub.findViewById(R.id.gridview_faces);
		assertEquals(View.VISIBLE, faces.getVisibility());
		// Moving the caret to the end makes the face code go after the existing text.
		pub.contentEdit.setSelection(pub.contentEdit.length());
		faces.performItemClick(pub.faceAdapter.getView(0, null, faces), 0, 0);
		// A face is inserted as its code in square brackets.
		assertEquals("便宜又好吃[f001]", pub.contentEdit.getText().toString());

		// Back with text entered asks about keeping a draft. The positive button keeps it, and the
		// next screen opens with the same title and content.
		pub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		EntertainmentPubActivity again = Robolectric.buildActivity(EntertainmentPubActivity.class,
				new Intent(app, EntertainmentPubActivity.class)).setup().get();
		assertEquals("校门口的凉面", again.titleEdit.getText().toString());
		assertEquals("便宜又好吃[f001]", again.contentEdit.getText().toString());

		// A cancelled camera opens nothing; a photo from the gallery goes through a filter and comes
		// back as a preview.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowActivity pubShadow = shadowOf(again);
		again.findViewById(R.id.insert_pic).performClick();
		// Choice 1 opens the camera; when its result comes back cancelled, no further screen is
		// started.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		pubShadow.receiveResult(pubShadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNull(pubShadow.getNextStartedActivityForResult());
		// Returns the filter screen's intent that the gallery pick started.
		Intent filterIntent = Device.pickFromGallery(again, "noodles.jpg");
		assertEquals(ImageFilterActivity.class.getName(), filterIntent.getComponent().getClassName());
		ImageFilterActivity filter = Robolectric.buildActivity(ImageFilterActivity.class, filterIntent).setup().get();
		filter.findViewById(R.id.filter_ok).performClick();
		// The filter's OK button finishes with result code 45, which is handed back to the post
		// screen.
		assertEquals(45, shadowOf(filter).getResultCode());
		pubShadow.receiveResult(filterIntent, 45, null);
		// Waits for the preview to show and for the full-size copy to exist at originPath.
		Wait.until(() -> again.previewImage.getVisibility() == View.VISIBLE && new File(again.originPath).isFile());

		Wait.until(() -> again.locationText.getText().length() > 0);
		String address = again.locationText.getText().toString();
		// The size of the full copy kept on the device, compared later with what the server
		// serves.
		long originBytes = new File(again.originPath).length();
		again.findViewById(R.id.confirm).performClick();
		Wait.until(() -> again.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/noodles.jpg").isFile()); // only the copies go
		SimpleEntertainment mine = (SimpleEntertainment) ApiClient.getEnterTainmentListByUserId(1, 6, "2012001").get(0);
		assertEquals("校门口的凉面", mine.getTitle());
		JSONObject stored = post(mine.getId());
		assertEquals(address, stored.getString("Address"));
		assertFalse(stored.getString("Img_content").isEmpty());
		// Fetches the stored Originpath from the campus host; its length must equal that of the
		// full copy.
		HttpURLConnection big = (HttpURLConnection) new URL("http://" + AppConfig.campusHost + stored.getString("Originpath")).openConnection();
		assertEquals(originBytes, big.getInputStream().readAllBytes().length); // the full picture, not the thumbnail

		// The feed refreshes with it, and "mine" lists it.
		EntertainmentActivity feed = Robolectric.buildActivity(EntertainmentActivity.class,
				new Intent(app, EntertainmentActivity.class)).setup().get();
		Wait.until(() -> feed.listView.getVisibility() == View.VISIBLE);
		// Tapping the title opens a popup of choices. Choice 1 lists only the user's posts, with
		// the new one first.
		feed.findViewById(R.id.detail_title).performClick();
		android.widget.ListView choices = (android.widget.ListView) feed.popupWindow.getContentView().findViewById(R.id.pop_list);
		choices.performItemClick(null, 1, 1);
		Wait.until(() -> indexOf(feed.items, mine.getId()) == 0
				&& feed.items.stream().allMatch(p -> "2012001".equals(((SimpleEntertainment) p).getUserId())));
		// Once the post is sent, the saved draft title in the preferences is an empty string.
		assertEquals("", again.prefs.getString("TEMP_TITLE_KEY", null));
	}
}
