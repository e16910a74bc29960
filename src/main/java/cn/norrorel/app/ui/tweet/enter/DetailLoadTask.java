/*
 * Runnable that loads an item's detail through EntertainmentBiz, passing true as the last
 * argument, and posts to the activity's loader handler: code 1 with the detail, or code 2 with the
 * exception. A null detail is routed to code 2 by throwing inside the try.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.EntertainmentBiz;
import cn.norrorel.app.model.EntertainmentDetail;

/**
 * 详情加载任务
 */
final class DetailLoadTask implements Runnable {
	DetailLoadTask(EntertainmentDetailActivity activity, long newsId) {
		this.activity = activity;
		this.id = newsId;
	}

	@Override
	public void run() {
		Message message = activity.loader.obtainMessage();
		try {
			EntertainmentDetail detail = EntertainmentBiz.loadEntertainmentDetail(
					activity.appContext, id, true);
			// 如果获取不到详情，则抛出异常
			if (detail == null) {
				throw AppException.wrap(new Exception());
			}

			message.what = 1;
			message.obj = detail;
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 2;
			message.obj = e;
		}

		activity.loader.sendMessage(message);
	}

	final EntertainmentDetailActivity activity;

	private final long id;

}
