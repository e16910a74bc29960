/*
 * Background task that fetches one page of up to six activities and reports to ActivityHandler:
 * what 1 with the list and its size, -11 when the page is null or empty, or -1 with the caught
 * exception.
 */
package cn.norrorel.app.ui.tweet.activity;

import android.os.Message;

import cn.norrorel.app.model.ActivityList;

final class ActivityListLoader implements Runnable {
	final CampusActivity activity;
	private final ActivityHandler handler;
	private final int loadingStatus;
	private final int pageIndex;

	ActivityListLoader(CampusActivity activity,
			ActivityHandler handler, int loadingStatus, int pageIndex) {
		this.activity = activity;
		this.handler = handler;
		this.loadingStatus = loadingStatus;
		this.pageIndex = pageIndex;
	}

	@Override
	public final void run() {

		Message message = this.handler.obtainMessage();
		// True for refresh (2) and load more (3), false for the initial load (1); the flag is
		// passed to ActivityLoader as is.
		boolean isRefresh = (this.loadingStatus == 2)
				|| (this.loadingStatus == 3) ? true : false;
		try {
			ActivityList activitys = cn.norrorel.app.biz.ActivityLoader.loadActivityPage(
					this.pageIndex, 6, this.activity.appContext, isRefresh);

			// 为空
			if ((activitys == null) || (activitys.getDatas() == null)
					|| (activitys.getDatas().isEmpty())) {
				// An empty page sends -11 without arg2: no more data.
				this.handler.sendEmptyMessage(-11);
				return;
			}
			// 获取活动数据
			message.what = 1;
			message.obj = activitys;
			// 加载的数量
			message.arg1 = activitys.getDatas().size();

		} catch (Exception e) {
			message.what = -1;
			message.obj = e;
		}

		// The loading status is copied into arg2 on both the success and the exception path before
		// sending.
		message.arg2 = loadingStatus;
		this.handler.sendMessage(message);
	}
}
