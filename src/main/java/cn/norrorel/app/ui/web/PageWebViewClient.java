/*
 * Keeps WebViewActivity's toolbar and progress bar in step with page loads in its WebView. A page
 * start makes the progress bar visible, and ProgressChromeClient hides it again at full progress.
 * A page finish enables back and forward according to the WebView's history and enables refresh.
 * Clicked links stay in the same WebView. The remaining overrides only pass through to
 * WebViewClient's default behaviour.
 */
package cn.norrorel.app.ui.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageWebViewClient extends WebViewClient {

	public PageWebViewClient(final WebViewActivity activity) {
		this.activity = activity;
	}

	final WebViewActivity activity;

	/**
	 * Loads the requested URL in the activity's WebView itself and returns true so the WebView
	 * does not load it a second time.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webView.loadUrl(url);
		return true;
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// History is read after each load, so going back re-enables forward. For example, load A,
		// then B, then go back to A: back is disabled and forward is enabled.
		if (activity.webView.canGoBack()) {
			activity.backButton.setEnabled(true);
		} else {
			activity.backButton.setEnabled(false);
		}
		if (activity.webView.canGoForward()) {
			activity.forwardButton.setEnabled(true);
		} else {
			activity.forwardButton.setEnabled(false);
		}
		activity.refreshButton.setEnabled(true);
		super.onPageFinished(view, url);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public final void onReceivedLoginRequest(WebView view, String realm,
			String account, String args) {
		super.onReceivedLoginRequest(view, realm, account, args);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// The default WebViewClient handling cancels the load when an SSL error occurs.
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public final void onScaleChanged(WebView view, float oldScale,
			float newScale) {
		super.onScaleChanged(view, oldScale, newScale);
	}

	@Override
	public final void onTooManyRedirects(WebView view, Message cancelMsg,
			Message continueMsg) {
		super.onTooManyRedirects(view, cancelMsg, continueMsg);
	}

}
