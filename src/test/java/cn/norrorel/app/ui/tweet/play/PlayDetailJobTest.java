/*
 * Robolectric tests that open the play-detail screen on a post, press its views directly, and then
 * check both the screen and the server's tables. open returns only once the comment list is
 * visible. onComment turns a comment index into a row tap followed by a tap in the popup menu. row
 * finds a table record by Record_id, so a deleted record shows up as null.
 */
package cn.norrorel.app.ui.tweet.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.SimplePlay;
import cn.norrorel.app.ui.tweet.Device;
import cn.norrorel.app.ui.tweet.enter.Editor;

/** A play post's detail: marks, comments and replies, copying and deleting them, the author, deleting my post. */
@RunWith(RobolectricTestRunner.class)
public class PlayDetailJobTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestServers.campus();
	}

	/**
	 * Scans the table in order and returns the first record whose Record_id equals id, or null
	 * when none does; getLong throws if a record has no Record_id.
	 */
	private static JSONObject row(String table, long id) throws Exception {
		JSONArray all = TestServers.table(table);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getLong("Record_id") == id) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	private ActivityController<PlayDetailActivity> open(SimplePlay play) throws Exception {
		Intent open = new Intent(app, PlayDetailActivity.class).putExtra("extras_play", play).putExtra("start_method", 1);
		ActivityController<PlayDetailActivity> screen = Robolectric.buildActivity(PlayDetailActivity.class, open).setup();
		// Because of this wait, callers can tap rows and read the screen's fields straight away.
		Wait.until(() -> screen.get().commentListView.getVisibility() == View.VISIBLE);
		return screen;
	}

	/** Taps comment index of the list and one entry of the menu it opens. */
	private static void onComment(PlayDetailActivity detail, int index, int entry) {
		// Comment i sits at list position i + 1. Subtracting the first visible position gives its
		// child index among the rows on screen; for example, comment 0 in an unscrolled list is
		// child 1.
		View row = detail.commentListView.getChildAt(index + 1 - detail.commentListView.getFirstVisiblePosition());
		detail.commentListView.performItemClick(row, index + 1, index + 1);
		// The item click is expected to have opened popupWindow; entry chooses which of its rows
		// is pressed.
		detail.popupWindow.getContentView().findViewById(entry).performClick();
	}

	@Test
	public void aPlayPostIsMarkedCommentedRepliedCopiedAndItsAuthorOpened() throws Exception {
		Device.login("2012001");
		Device.locationService();
		SimplePlay play = ApiClient.getPlayDetail(1); // a seed post of 2012002
		ActivityController<PlayDetailActivity> screen = open(play);
		PlayDetailActivity detail = screen.get();
		// The post belongs to another user, so the owner-only delete button stays hidden.
		assertEquals(View.GONE, detail.confirmButton.getVisibility());

		// The count is read before the tap so that the label and the table can both be checked for
		// exactly one more: a stored 3 must become the label "  4" (two leading spaces) and a
		// stored 4.
		long good = row("plays", play.getRecordId()).getLong("Good_count");
		detail.goodMarkView.performClick();
		Wait.until(() -> ("  " + (good + 1)).equals(detail.goodMarkView.getText().toString()));
		assertEquals(good + 1, row("plays", play.getRecordId()).getLong("Good_count"));
		detail.badMarkView.performClick();
		// A second mark on the same post is refused, even when it is of the other kind.
		assertEquals("对不起,您已经评过分了", ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.play_comment).performClick();
		Editor.send(shadowOf(detail).getNextStartedActivity(), "我也想去");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		screen.pause().resume(); // back on the detail, the comments reload
		// Seeing exactly one comment after posting one shows the post had none before.
		Wait.until(() -> detail.commentAdapter.getCount() == 1);
		long commentId = detail.commentList.get(0).getRecordId();

		onComment(detail, 0, R.id.replay);
		Editor.send(shadowOf(detail).getNextStartedActivity(), "周六早上出发");
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		screen.pause().resume();
		Wait.until(() -> detail.commentAdapter.getCount() == 2);
		JSONArray comments = TestServers.table("playcomments");
		// The newest playcomments record is the reply, and its ParentID points at the comment that
		// was tapped.
		assertEquals(commentId, comments.getJSONObject(comments.length() - 1).getLong("ParentID"));

		onComment(detail, 0, R.id.copy);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(detail.commentList.get(0).getCommentContent(), clipboard.getText().toString());

		onComment(detail, 0, R.id.share); // the menu's delete entry
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The id is taken before the list reloads, because afterwards the list no longer holds
		// this comment.
		long gone = detail.commentList.get(0).getRecordId();
		// The toast alone could arrive before the list has reloaded, so both conditions are
		// awaited.
		Wait.until(() -> ShadowToast.showedToast("删除成功") && detail.commentAdapter.getCount() == 1);
		assertEquals(null, row("playcomments", gone));

		((View) detail.userHeadView.getParent()).performClick(); // the author row
		// The profile opened is that of the post's author, 2012002, not the logged-in 2012001.
		Intent profile = shadowOf(detail).getNextStartedActivity();
		assertEquals("cn.norrorel.app.ui.settting.ActivityMyProfile", profile.getComponent().getClassName());
		assertEquals("2012002", profile.getStringExtra("userno"));
	}

	@Test
	public void anAuthorWithoutAPictureIsStillNamed() throws Exception {
		JSONObject post = new JSONObject().put("Record_id", 1).put("User_id", "2012002").put("Nickname", "李四").put("UserHead", "")
				.put("Content", "周末有人一起去爬青城山吗？").put("Img_thumb_path", "").put("Img_origin_path", "").put("Location", "成都")
				.put("Pub_date", "2013-05-19 18:00").put("Good_count", 1).put("Worse_count", 0).put("Flag_hide", 0);
		// parse reads a reply body as bytes, with the post under "d". No one is logged in for this
		// test, and UserHead is empty.
		SimplePlay play = SimplePlay.parse(new JSONObject().put("d", post).toString().getBytes("UTF-8"));
		assertEquals("李四", open(play).get().usernameView.getText().toString());
	}

	@Test
	public void myOwnPlayPostIsDeleted() throws Exception {
		Device.login("2012001");
		assertEquals(1, ApiClient.pubPlay("2012001", "今天图书馆人好多啊啊啊", "", "", 0, "成都", ".jpg"));
		SimplePlay mine = (SimplePlay) ApiClient.getPlayList(1, 6, "2012001", 2).get(0);
		PlayDetailActivity detail = open(mine).get();
		assertEquals(View.VISIBLE, detail.confirmButton.getVisibility());
		detail.confirmButton.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The screen finishes itself after a successful delete, so the toast and the table are
		// checked only after that.
		Wait.until(() -> detail.isFinishing());
		assertEquals(app.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
		assertEquals(null, row("plays", mine.getRecordId()));
	}
}
