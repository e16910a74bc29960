/*
 * Tests AssitFunction, which shows cache sizes in list rows and clears a row once a confirmation
 * screen agrees. The test writes 2048 bytes into the app cache directory and a 3072-byte head
 * picture under the storage root. clear then taps a row and builds the DialogMenuOption started
 * for a result. It clicks that screen's first button and hands result 34 back to AssitFunction.
 * Before each test a login is stored in the static AppContext.currentUser.
 */
package cn.norrorel.app.ui.settting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.ui.dialog.DialogMenuOption;
import cn.norrorel.app.util.FileUtils;

/** Clearing caches (AssitFunction, from the sliding menu): sizes shown, cleared after confirming. */
@RunWith(RobolectricTestRunner.class)
public class ClearCachesJobTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void login() throws Exception {
		TestServers.campus();
		AppContext.currentUser = UserSession.login("2012001", "123456");
	}

	/**
	 * getChildAt indexes laid-out child views, so this reads row positions only after setup has
	 * drawn the list.
	 */
	private static String size(AssitFunction a, int row) {
		return ((TextView) ((ListView) a.findViewById(R.id.appcache)).getChildAt(row).findViewById(R.id.item2)).getText().toString();
	}

	/** Taps a row, confirms with the bottom menu's first button and hands its result back. */
	private static void clear(AssitFunction assist, int list, int row, String confirm) {
		ListView rows = (ListView) assist.findViewById(list);
		rows.performItemClick(rows.getChildAt(row), row, row);
		ShadowActivity.IntentForResult ask = shadowOf(assist).getNextStartedActivityForResult();
		// Checking the first button's title also ties each row index to the cache it clears.
		assertEquals(confirm, ask.intent.getStringExtra("button1_title"));
		DialogMenuOption menu = Robolectric.buildActivity(DialogMenuOption.class, ask.intent).setup().get();
		menu.findViewById(R.id.button1).performClick();
		// The menu's first button finishes it with result 34, which is then passed back unchanged.
		assertEquals(34, shadowOf(menu).getResultCode());
		shadowOf(assist).receiveResult(ask.intent, 34, null);
	}

	@Test
	public void theCacheSizesAreShownAndClearedAfterConfirming() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 2048 bytes in the app cache directory, which row 0 of the cache list clears.
		Files.write(new File(app.getCacheDir(), "notice.cache").toPath(), new byte[2048]);
		File head = new File(FileUtils.getRootPath() + "cdutapp/ca/userhead/head.png");
		head.getParentFile().mkdirs();
		Files.write(head.toPath(), new byte[3072]);

		AssitFunction assist = Robolectric.buildActivity(AssitFunction.class,
				new Intent().setClassName(app, "cn.norrorel.app.ui.settting.AssitFunction")).setup().get();
		// Row 1 counts the 3072-byte head picture: 3072 / 1024 = 3, shown with two decimals as
		// "3.00KB".
		assertEquals("3.00KB", size(assist, 1));

		clear(assist, R.id.appcache, 1, "清除图片缓存");
		Wait.until(() -> "清除图片缓存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(head.exists());
		// After clearing, the size reads "0KB", with no decimals.
		assertEquals("0KB", size(assist, 1));

		clear(assist, R.id.appcache, 0, "清除通知,活动等缓存");
		Wait.until(() -> "缓存清除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(app.getCacheDir(), "notice.cache").exists());

		// The private-data rows get no seeded files; only their success toasts are checked.
		clear(assist, R.id.private_data, 0, "清除成绩数据");
		Wait.until(() -> "清除成绩数据成功".equals(ShadowToast.getTextOfLatestToast()));
		clear(assist, R.id.private_data, 1, "清除课表数据");
		Wait.until(() -> "清除课程数据成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
