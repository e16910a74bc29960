/*
 * Runs the error-log upload of CommonUtils on a worker thread. The success flag is discarded and
 * an AppException is only printed.
 */
package cn.norrorel.app.biz;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;

/**
 * Started by AsyncTasks.startLogUpload.
 */
final class LogUploadTask implements Runnable {
	private final AppContext context;

	LogUploadTask(AppContext appContext) {
		this.context = appContext;
	}

	public final void run() {
		try {
			// Returns false when there is no log or the upload fails; that value is ignored here.
			CommonUtils.uploadErrorLog(this.context);
		} catch (AppException localAppException) {
			localAppException.printStackTrace();
		}
	}
}
