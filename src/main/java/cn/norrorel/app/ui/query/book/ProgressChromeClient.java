/*
 * Passes WebView load progress to the activity's progress bar. The bar is hidden once progress
 * equals the bar's maximum, for example 100 when the max is 100. BookWebViewClient shows it again
 * when the next page starts.
 */
package cn.norrorel.app.ui.query.book;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

    ProgressChromeClient(BorrowBookListActivity borrowbooklistactivity) {
        activity = borrowbooklistactivity;
    }

    public final void onProgressChanged(WebView webview, int progress) {
        activity.progressBar.setProgress(progress);
        if (progress == activity.progressBar.getMax()) {
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
        super.onProgressChanged(webview, progress);
    }
    
    final BorrowBookListActivity activity;
}
