/*
 * Checks the library portal flow. Opening the borrow list asks for library credentials in a dialog
 * started for a result. That result is fed back, a confirmation is accepted, and the web view
 * loads the portal login URL. The test then fetches that URL itself and reports the finished page
 * to the web view client. Finally, the kept credentials make a second opening load the same URL.
 */
package cn.norrorel.app.ui.query.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.TestUser;
import cn.norrorel.app.Wait;
import cn.norrorel.app.model.AppConfig;

/** The library web portal: the account dialog, then the portal page in the web view. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPortalJobTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestServers.campus();
		TestUser.ready("2012001");
	}

	@Test
	public void theCredentialsOpenThePortalPageAndAreKept() throws Exception {
		BorrowBookListActivity portal = Robolectric.buildActivity(BorrowBookListActivity.class,
				new Intent(app, BorrowBookListActivity.class)).setup().get();
		Intent ask = shadowOf(portal).getNextStartedActivityForResult().intent;
		BorrowBookDialog dialog = Robolectric.buildActivity(BorrowBookDialog.class, ask).setup().get();
		// The dialog comes prefilled with the user id in the field with id login_password, so only
		// the password is typed.
		assertEquals("2012001", ((EditText) dialog.findViewById(R.id.login_password)).getText().toString());
		((EditText) dialog.findViewById(R.id.login_new_password)).setText("123456");
		dialog.findViewById(R.id.login_btn_login).performClick();
		// The dialog's result code and intent are passed to the portal by hand, because built
		// activities exchange no results by themselves.
		shadowOf(portal).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// What the web view does with the URL: fetch it, follow the portal's redirect, tell its client.
		String url = shadowOf(portal.webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://" + AppConfig.campusHost + "/ddlib/webPortLogin.shtml?unitid=244&param="));
		// A default cookie manager lets cookies set by the first response be sent on the
		// redirected request that HttpURLConnection follows.
		CookieHandler.setDefault(new CookieManager());
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		String page;
		try (InputStream in = c.getInputStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(page, page.contains("数据结构(C语言版)"));
		// After reading, c.getURL() is the URL reached after redirects, which is the one a web
		// view would report as finished.
		shadowOf(portal.webView).getWebViewClient().onPageFinished(portal.webView, c.getURL().toString());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

		// The credentials are saved under the user id key in the default preferences, so the test
		// waits until they appear there before reopening.
		Wait.until(() -> !PreferenceManager.getDefaultSharedPreferences(app).getString("2012001", "").isEmpty());
		BorrowBookListActivity again = Robolectric.buildActivity(BorrowBookListActivity.class,
				new Intent(app, BorrowBookListActivity.class)).setup().get();
		assertEquals(url, shadowOf(again.webView).getLastLoadedUrl());
	}
}
