/*
 * Tests ActivityAboutUs against the campus test server. They cover the shown version and update
 * result, and an update offered once the installed versionCode is forced to 0. While external
 * storage is removed the download is refused; once storage is back it is retried and the saved apk
 * goes to the installer. The share flow starts ShareDialog for a result, and three result codes
 * are handed back to the activity. Helpers open the activity, read a TextView's text and check
 * whether the latest alert dialog is showing a given title or message.
 */
package cn.norrorel.app.ui.settting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.ui.dialog.ShareDialog;
import cn.norrorel.app.util.FileUtils;

/** About (from the sliding menu): the version, the update check and download, sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobsTest {
	/**
	 * Application instance shared by the helpers and the package-manager and preference lookups.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void server() throws Exception {
		TestServers.campus();
	}

	private ActivityAboutUs open() {
		return Robolectric.buildActivity(ActivityAboutUs.class,
				new Intent().setClassName(app, "cn.norrorel.app.ui.settting.ActivityAboutUs")).setup().get();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The latest dialog is showing with this title or message. */
	private static boolean latestDialogSays(String text) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Requires isShowing, so an earlier dialog that was closed but has the same text cannot
		// satisfy a later wait; String.valueOf turns a null message or title into "null", which
		// never matches.
		return d != null && d.isShowing()
				&& (text.equals(String.valueOf(shadowOf(d).getMessage())) || text.equals(String.valueOf(shadowOf(d).getTitle())));
	}

	@Test
	public void theInstalledVersionIsTheNewest() throws Exception {
		ActivityAboutUs about = open();
		assertEquals("移动校园  1.0", text(about, R.id.version_name));
		String newest = app.getString(R.string.last_version);
		// The update result is filled in asynchronously after the check against the server, hence
		// the wait.
		Wait.until(() -> newest.equals(text(about, R.id.update_result)));

		about.findViewById(R.id.update_box).performClick();
		// Tapping the update box shows a dialog with the same text as the result line.
		Wait.until(() -> latestDialogSays(newest));
	}

	@Test
	public void anOlderInstallDownloadsTheNewVersionAgainAfterAFailureAndHandsItToTheInstaller() throws Exception {
		// Lowering the installed versionCode to 0 makes the server's version count as newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		// With storage removed the first download attempt must fail with the storage toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		File apk = new File(FileUtils.getRootPath() + "campusapp/ca/orm/CAMPUSAPP_1.0.apk");
		// Deleting the apk first means the length check at the end passes only for a file this
		// test's download wrote.
		apk.delete();
		ActivityAboutUs about = open();
		Wait.until(() -> "检测到新版本:V 1.0".equals(text(about, R.id.update_result)));

		about.findViewById(R.id.update_box).performClick();
		Wait.until(() -> latestDialogSays("检测到新版本:V 1.0"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> "无法下载安装文件，请检查SD卡是否挂载".equals(ShadowToast.getTextOfLatestToast()));

		// with the card back, checking again offers the download again
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		about.findViewById(R.id.update_box).performClick();
		Wait.until(() -> latestDialogSays("检测到新版本:V 1.0"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// peek leaves the intent in place, so getNextStartedActivity below still returns it.
		Wait.until(() -> shadowOf(about).peekNextStartedActivity() != null);

		Intent install = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer intent must point at the same path the test built from
		// FileUtils.getRootPath().
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void theAppIsSharedToSinaWeiboTencentWeiboAndTheSystemChooser() throws Exception {
		ActivityAboutUs about = open();
		about.findViewById(R.id.share_box).performClick();
		ShadowActivity.IntentForResult share = shadowOf(about).getNextStartedActivityForResult();
		// The request code is compared as a plain number.
		assertEquals(0x98, share.requestCode);
		ShareDialog dialog = Robolectric.buildActivity(ShareDialog.class, share.intent).setup().get();
		dialog.findViewById(R.id.share_sina_weibo).performClick();
		// The share_sina_weibo button finishes the dialog with result 54, the same code handed
		// back to the activity next.
		assertEquals(54, shadowOf(dialog).getResultCode());

		shadowOf(about).receiveResult(share.intent, 54, null);
		// After result 54 the test waits for a non-empty access_token in the
		// "com_weibo_sdk_android" preferences.
		Wait.until(() -> !app.getSharedPreferences("com_weibo_sdk_android", 0).getString("access_token", "").isEmpty());

		// Result 55 ends with the success toast; result 56 starts a chooser instead.
		shadowOf(about).receiveResult(share.intent, 55, null);
		Wait.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

		shadowOf(about).receiveResult(share.intent, 56, null);
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The wrapped send intent's text starts with the share string resource.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.ca_share_software)));
	}
}
