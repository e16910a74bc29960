/*
 * Handles page events for BorrowBookListActivity's WebView. After a login attempt, the first
 * finished page is judged by whether its URL contains login=true. On failure it reopens the login
 * dialog and stops. Otherwise it syncs the back, forward and refresh buttons with the WebView
 * history. onPageStarted shows the progress bar, and ProgressChromeClient hides it again.
 */
package cn.norrorel.app.ui.query.book;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.norrorel.app.util.UiUtils;

final class BookWebViewClient extends WebViewClient {

	BookWebViewClient(BorrowBookListActivity borrowbooklistactivity) {
		activity=borrowbooklistactivity;
	}

	public final void onPageFinished(WebView webview, String url) {
		// The flag is cleared before the check, so only one finished page per attempt is treated
		// as the login result.
		if (activity.loadPending) {
			activity.loadPending = false;
			if (!url.contains("login=true")) {
				UiUtils.showToast(activity, "登录失败");
				activity.openLoginDialog();
				return;
			} else {
				UiUtils.showToast(activity, "登录成功");
			}
		}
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
		// 登录地址的参数中含有加密的账号密码，日志中不输出查询参数
		int queryStart = url == null ? -1 : url.indexOf('?');
		Log.d("BorrowBookListActivity", (new StringBuilder("Load Finish:"))
				.append(queryStart >= 0 ? url.substring(0, queryStart) : url).toString());
		super.onPageFinished(webview, url);
	}

	public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(webview, url, bitmap);
	}

	/**
	 * Every link is loaded in this same WebView. Returning true tells WebView that the load has
	 * already been handled.
	 */
	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		activity.webView.loadUrl(url);
		return true;
	}

	final BorrowBookListActivity activity;
 }
