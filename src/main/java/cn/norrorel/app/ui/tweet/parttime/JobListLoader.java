/*
 * Fetches one page of part-time jobs on a worker thread and posts the result to JobListHandler.
 * Success posts what 1 with the ListHolderTwo and its item count in arg1; a null result or an
 * exception posts what -1. The mode is copied into arg2 in every case, so the handler can tell a
 * first load, a refresh and a load-more apart.
 */
package cn.norrorel.app.ui.tweet.parttime;

import android.os.Message;
import android.util.Log;

import cn.norrorel.app.model.ListHolderTwo;
import cn.norrorel.app.biz.PartTimeJobBiz;

final class JobListLoader implements Runnable {
	final PartTimeJobActivity activity;
	private final JobListHandler handler;
	private final int mode;
	private final int page;

	JobListLoader(PartTimeJobActivity activity, JobListHandler handler, int mode, int page) {
		this.activity = activity;
		this.handler = handler;
		this.mode = mode;
		this.page = page;
	}

	@Override
	public final void run() {
		Message message = this.handler.obtainMessage();
		// refresh and load more bypass the cache
		boolean forceRefresh;
		if (this.mode == 2 || this.mode == 3) {
			forceRefresh = true;
		} else {
			forceRefresh = false;
		}

		try {
			ListHolderTwo result = PartTimeJobBiz.loadPartTimeJobList(this.page,
					forceRefresh, this.activity.appContext);
			Log.d("PartTimeJobActivity", "" + result);
			// A null result is reported to the handler as a failure.
			if (result != null) {
				message.what = 1;
				message.obj = result;
				// arg1 is the size of this page, which the handler compares with the page size of
				// 6.
				message.arg1 = result.getItems().size();
			} else {
				message.what = -1;
			}
		} catch (Exception e) {
			message.what = -1;
			message.obj = e;
		}

		message.arg2 = this.mode;
		this.handler.sendMessage(message);
	}

}
