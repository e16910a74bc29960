/*
 * Opens WebViewActivity with the extras "initurl" and "inittitle" and checks that the first page
 * loaded is that URL and the title bar shows that title. The same test then clicks the back,
 * forward and refresh bar buttons, counting the goBack, goForward and reload calls that
 * ShadowWebView records. Last, it sends the back key twice: the first is expected to become one
 * more goBack with the activity kept, the second to finish the activity.
 */
package cn.norrorel.app.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import cn.norrorel.app.R;

/** The in-app browser: the page asked for, back, forward and reload, and the back key walking the history. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobTest {

	@Test
	public void theBrowserGoesBackForwardAndReloads() {
		Bundle extras = new Bundle();
		// The activity reads these two keys from the launching Intent's extras; both are passed
		// through a Bundle on a plain Intent.
		extras.putString("initurl", "http://127.0.0.1:18780/Other/File/html/a.html");
		extras.putString("inittitle", "功能介绍");
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
				new android.content.Intent().putExtras(extras)).setup().get();
		WebView page = (WebView) web.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(page);
		assertEquals("http://127.0.0.1:18780/Other/File/html/a.html", shadow.getLastLoadedUrl());
		assertEquals("功能介绍", ((TextView) web.findViewById(R.id.detail_title)).getText().toString());

		// the pages the user has followed
		shadow.pushEntryToHistory("http://127.0.0.1:18780/Other/File/html/a.html");
		// The WebView under Robolectric loads nothing, so the two history entries are pushed by
		// hand to give the back and forward buttons somewhere to go.
		shadow.pushEntryToHistory("http://127.0.0.1:18780/Other/File/html/b.html");
		web.findViewById(R.id.bar_goback).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		web.findViewById(R.id.bar_forwad).performClick();
		assertEquals(1, shadow.getGoForwardInvocations());
		web.findViewById(R.id.bar_refresh).performClick();
		assertEquals(1, shadow.getReloadInvocations());

		// The first back key is expected to go back in the page history, making the goBack count 2
		// while the activity stays open.
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, shadow.getGoBackInvocations());
		assertFalse(web.isFinishing());
		// The second back key is expected to reach the activity itself and finish it.
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(web.isFinishing());
	}
}
