/*
 * Loads one page of notifications on a worker thread and posts the result to a
 * NotificationHandler. Success sends message 1 with the ListHolderOne and its item count in arg1;
 * failure sends message -1 with the exception. Both cases carry the mode in arg2.
 */
package cn.norrorel.app.ui.tweet.notify;

import android.os.Message;

import cn.norrorel.app.model.ListHolderOne;
import cn.norrorel.app.biz.NotificationBiz;

final class LoadTask implements Runnable {

	final NotificationActivity activity;
	private final NotificationHandler handler;
	private final int mode;
	private final int page;

	LoadTask(NotificationActivity activity, final NotificationHandler handler, final int mode, final int page) {
		this.activity = activity;
		this.handler = handler;
		this.mode = mode;
		this.page = page;
	}

	@Override
	public final void run() {
		final Message msg = this.handler.obtainMessage();
		// Modes 2 (refresh) and 3 (load more) pass true as the refresh flag; mode 1 (first load)
		// passes false.
		final boolean isRefresh = mode == 2 || mode == 3;
		try {
			final ListHolderOne obj = NotificationBiz.loadNotifications(activity.appContext, page, isRefresh);
			if (obj == null || obj.getItems() == null)
				throw new NullPointerException();
			msg.what = 1;
			msg.obj = obj;
			msg.arg1 = obj.getItems().size();
		} catch (final Exception e) {
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg2 = this.mode;
		this.handler.sendMessage(msg);
	}
}
