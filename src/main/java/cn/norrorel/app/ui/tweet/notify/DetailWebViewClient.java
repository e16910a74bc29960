/*
 * Keeps link navigation inside the detail activity's WebView: every clicked URL is loaded there,
 * and returning true stops any other app from handling it.
 */
package cn.norrorel.app.ui.tweet.notify;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DetailWebViewClient extends WebViewClient {

	final NotificationDetailActivity activity;

	DetailWebViewClient(NotificationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		activity.webView.loadUrl(url);// 在当前webView中加载url
		return true;
	}
}
