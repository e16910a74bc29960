/*
 * Shows msg.obj as a toast on the handler's thread and ignores msg.what. A message with no object
 * shows nothing.
 */
package cn.norrorel.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
final class ShareToastHandler extends Handler {

	private final Activity activity;

	ShareToastHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj != null) {
			UiUtils.showToast(activity, msg.obj.toString());
		}
	}
}
