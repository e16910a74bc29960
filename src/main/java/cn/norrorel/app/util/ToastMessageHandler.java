/*
 * Ignores msg.what, so the -1 code the share listeners use for success toasts like any other
 * message. A message with a null obj shows no toast.
 */
package cn.norrorel.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 带消息的土丝显示处理器
 * 
 */
@SuppressLint("HandlerLeak")
final class ToastMessageHandler extends Handler {

	private final Activity activity;

	ToastMessageHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj != null) {
			UiUtils.showToast(activity, msg.obj.toString());
		}
	}
}
