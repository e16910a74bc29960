/*
 * Receives the result that LoadUrlTask posts and handles it on the thread whose Looper this
 * Handler was built on. The no-argument Handler constructor uses the creating thread, which in
 * WebViewActivity is the main thread.
 */
package cn.norrorel.app.ui.web;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.UiUtils;

final class LoadHandler extends Handler {

	LoadHandler(final WebViewActivity activity, final LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	final WebViewActivity activity;
	private final LoadingDialog dialog;

	@Override
	public final void handleMessage(Message msg) {
		// Dismissed before the switch, so every message code closes the dialog, including codes
		// other than 1 and -1.
		dialog.dismiss();
		switch (msg.what) {
		case 1:
			activity.webView.loadUrl(msg.obj.toString());
			break;
		case -1:
			UiUtils.showToast(activity.appContext, "加载失败");
		}
	}
}
