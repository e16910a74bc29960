/*
 * Thread that, when run, passes the throwable to AppException.handleException and then shows a
 * restart message for the given context.
 */
package cn.norrorel.app;

import android.content.Context;
import android.os.Looper;

import cn.norrorel.app.util.UiUtils;

final class CrashRestartThread extends Thread {
	private final Context context;
	private final String message;
	private final Throwable cause;
	final AppException owner;

	CrashRestartThread(AppException appException, Throwable cause,
			Context context, String message) {
		this.owner = appException;
		this.cause = cause;
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		// Gives this thread a message queue for the UI call; loop then blocks the thread to serve
		// that queue.
		Looper.prepare();
		AppException.handleException(owner, cause);
		UiUtils.showRestartMessage(context, message);
		Looper.loop();
	}
}
