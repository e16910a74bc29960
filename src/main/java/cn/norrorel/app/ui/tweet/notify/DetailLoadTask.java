/*
 * Fetches one notification by id on a worker thread and posts the outcome to the activity's
 * DetailHandler. The activity's startMethod picks the request: mode 1 sends a page URL as message
 * 1. Mode 2 sends a DetailNotification as message 11, or message 2 if nothing came back. Any
 * exception becomes message 2.
 */
package cn.norrorel.app.ui.tweet.notify;

import android.os.Message;
import android.util.Log;

import cn.norrorel.app.model.DetailNotification;
import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.NotificationBiz;

final class DetailLoadTask implements Runnable {
	final NotificationDetailActivity activity;
	private final int id;

	DetailLoadTask(NotificationDetailActivity activity, final int id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public final void run() {
		// The message is obtained before the try, so the catch block can fill in and send the same
		// one.
		Message msg = activity.handler.obtainMessage();
		try {
			if (activity.startMethod == 1) {
				String url = NotificationBiz.getNotificationHtmlUrl(id,
						activity.appContext);
				if ("file:///".equals(url)) {// URL null 抛出 需要重新加载
					throw AppException.wrap(new Exception());
				}
				msg.what = 1;
				msg.obj = url;
				activity.handler.sendMessage(msg);
			} else if (activity.startMethod == 2) {
				Log.d(activity.tag, "{id=" + id + "}");
				/**
				 * 通知类详细加载
				 */
				DetailNotification obj = NotificationBiz
						.loadNotificationDetail(id, activity.appContext);
				if (obj == null) {
					msg.what = 2;
					msg.obj = "加载数据失败";
					activity.handler.sendMessage(msg);
				} else {
					msg.what = 11;
					msg.obj = obj;
					activity.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 2; // 2是通知类的错误
			msg.obj = e;
			activity.handler.sendMessage(msg);
		}
	}
}
