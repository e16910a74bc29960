/*
 * Fetches one page of hot-search entries off the UI thread and reports to the activity's handler:
 * what 1 with the list as obj on success, or what 2 when any exception occurs.
 */
package cn.norrorel.app.ui.main.dialog;

import android.os.Message;

import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.biz.BizPlaceholder;

import java.util.List;

final class LessonLoadTask implements Runnable {

	LessonLoadTask(LessonQueryActivity activity, int page, int pageSize) {
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
	}

	public final void run() {
		Message message = activity.handler.obtainMessage();
		try {
			BizPlaceholder lessonStore = activity.lessonStore;
			List list = ApiClient.queryHotSearch(page, pageSize);
			// A null result is turned into an exception so that it takes the same what-2 path as a
			// failed call.
			if (list == null) {
				throw new NullPointerException();
			}
			message.what = 1;
			message.obj = list;
		} catch (Exception exception) {
			exception.printStackTrace();
			message.what = 2;
		}
		activity.handler.sendMessage(message);
	}

	private final int page;
	private final int pageSize;
    final LessonQueryActivity activity;
	
}
