/*
 * Logs in, waits for the advert pager on the main tab to swap its placeholder for the server's
 * image, and gathers the advert ids that the pages keep as view tags. Tapping a page opens the web
 * screen for that advert id, and it shows a local file. The same detail opened again with no
 * network must show identical text, read from that saved file.
 */
package cn.norrorel.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.norrorel.app.R;
import cn.norrorel.app.Wait;
import cn.norrorel.app.ui.web.WebViewActivity;
import cn.norrorel.app.util.FileUtils;

/** The advert pages at the top of the main tab and the detail a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class AdvertsTest {

	private static String shownPage(WebViewActivity web) throws Exception {
		WebView view = web.findViewById(R.id.webview);
		// The web view first gets other URLs and only later a file URL, so the wait is for the
		// first load whose URL starts with file.
		Wait.until(() -> shadowOf(view).getLastLoadedUrl().startsWith("file:"));
		return new String(Files.readAllBytes(new File(shadowOf(view).getLastLoadedUrl().substring(7)).toPath()), "UTF-8");
	}

	@Test
	public void theServersAdvertsAreShownCachedAndOpenTheirDetail() throws Exception {
		MainActivity main = MainScreenTest.openAfterLogin();
		ImageView page = (ImageView) ((ViewPager) main.findViewById(R.id.vp_display)).getChildAt(0);
		// The server's image (96 px) replaces the placeholder (24 px) and is kept on the device.
		Wait.until(() -> ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() == 96);
		// The page tag is a Long; an id in 1 to 3 later picks the expected title at index id minus
		// one.
		long advert = (Long) page.getTag();
		assertTrue(advert >= 1 && advert <= 3);
		// The three pages show the server's three adverts.
		ViewPager pager = main.findViewById(R.id.vp_display);
		Set<Object> shown = new HashSet<>();
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i, false);
			ShadowLooper.idleMainLooper();
			// The pager keeps pages next to the current one as children as well, so every child's
			// tag is collected and the set drops repeats.
			for (int child = 0; child < pager.getChildCount(); child++) {
				shown.add(pager.getChildAt(child).getTag());
			}
		}
		assertEquals(new HashSet<Object>(Arrays.asList(1L, 2L, 3L)), shown);
		// The picture is cached under the advert id, so the file for the id read above must exist.
		assertTrue(new File(FileUtils.getRootPath() + "cdutapp/ca/display//display_" + advert).isFile());

		page.performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(advert, detail.getLongExtra("record_id", 0));
		String html = shownPage(Robolectric.buildActivity(WebViewActivity.class, detail).setup().get());
		assertTrue(html, html.contains(new String[] {"校园歌手大赛", "图书馆延长开放", "运动会报名"}[(int) advert - 1]));

		// Offline, the page saved on the device is shown again.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(html, shownPage(Robolectric.buildActivity(WebViewActivity.class, detail).setup().get()));
	}
}
