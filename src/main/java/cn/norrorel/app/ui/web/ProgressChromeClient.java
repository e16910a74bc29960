/*
 * Mirrors WebView load progress onto the activity's progress bar and hides the bar once progress
 * equals its maximum. PageWebViewClient.onPageStarted shows it again for the next load.
 */
package cn.norrorel.app.ui.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

	ProgressChromeClient(final WebViewActivity activity) {
		this.activity = activity;
	}

	final WebViewActivity activity;

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		activity.progressBar.setProgress(progress);
		if (progress == activity.progressBar.getMax()) {
			activity.progressBar.setVisibility(View.INVISIBLE);
		}
		super.onProgressChanged(view, progress);
	}

}
