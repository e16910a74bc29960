/*
 * Starts fire-and-forget background threads: one runs the error-log upload, the other reports an
 * app-click update for a given type. Neither returns a handle or a result to the caller.
 */
package cn.norrorel.app.biz;

import cn.norrorel.app.AppContext;

/**
 * 异步工具类实现
 */
public final class AsyncTasks {
	/**
	 * Failures are printed by LogUploadTask and not reported to the caller.
	 */
	public static void startLogUpload(AppContext context) {
		(new Thread(new LogUploadTask(context))).start();
	}

	/**
	 * The update is skipped when the device has no network connection.
	 */
	public static void startConditionalTask(int type, AppContext context) {
		(new Thread(new ConditionalTask(context, type))).start();
	}
}
