/*
 * Runnable that loads one page of 6 comments for an item through EntertainmentBiz and posts it to
 * the given DetailHandler: code 5 with the list and its size in arg1, or code 6 with the
 * exception. The reason is copied to arg2 on both paths.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.EntertainmentBiz;
import cn.norrorel.app.model.EntertainmentCommentList;

/**
 * 详情列表任务
 */
final class DetailListTask implements Runnable {
	DetailListTask(EntertainmentDetailActivity activity, DetailHandler param,
			int reason, int pageIndex, long attach) {
		this.activity = activity;
		this.handler = param;
		this.type = reason;
		this.page = pageIndex;
		this.id = attach;
	}

	@Override
	public void run() {
		Message message = handler.obtainMessage();

		// Reasons 1, 2 and 3 request a refresh; any other value, for example 0, passes false.
		boolean isRefresh = type == 2 || type == 3 || type == 1;

		try {
			EntertainmentCommentList list = EntertainmentBiz.loadCommentPage(page,
					6, id, activity.appContext, isRefresh);

			// 数据错误时抛出异常
			if (list == null || list.getComments() == null) {
				// The wrapped exception is caught just below, so a null list or null comments end
				// as code 6.
				throw AppException.wrap(new Exception());
			}

			message.what = 5;
			message.obj = list;
			message.arg1 = list.getComments().size();
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 6;
			message.obj = e;
		}
		message.arg2 = type;

		handler.sendMessage(message);
	}

	final EntertainmentDetailActivity activity;

	private final int type;

	private final int page;

	private final long id;

	private final DetailHandler handler;

}
