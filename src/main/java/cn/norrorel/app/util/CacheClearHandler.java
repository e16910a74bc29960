/*
 * Shows a toast on the handler's thread about a cache clear. Message code 1 reports success, and
 * any other code reports failure.
 */
package cn.norrorel.app.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.AppContext;

@SuppressLint("HandlerLeak")
final class CacheClearHandler extends Handler {

	private final AppContext context;

	CacheClearHandler(AppContext context) {
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			UiUtils.showToast(context, "缓存清除成功");
		} else {
			UiUtils.showToast(context, "缓存清除失败");
		}
	}
}
