/*
 * Background job that sends an app-click update for a numeric type through ApiClient, but only
 * when AppContext reports a network connection. Failures are printed and never reach the starter.
 */
package cn.norrorel.app.biz;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;

/**
 * 数据上传的任务线程
 */
final class ConditionalTask implements Runnable {

	/**
	 * Passed unchanged to ApiClient.updateAppClicks.
	 */
	private final int taskId;
	private final AppContext context;

	ConditionalTask(AppContext appContext, int typeid) {
		this.context = appContext;
		this.taskId = typeid;
	}

	public final void run() {
		try {
			// Without a connection the update is dropped, not retried later.
			if (this.context.isNetworkConnected()) {
				ApiClient.updateAppClicks(this.taskId);
			}
		} catch (AppException localAppException) {
			localAppException.printStackTrace();
		}
	}
}
