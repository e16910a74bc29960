/*
 * Runnable that loads one page of 6 list items through EntertainmentBiz, filtered by keyword when
 * one is given and unfiltered when it is null, and posts the outcome to the ListHandler. Success
 * sends code 1 with the list and its item count in arg1. A NoDataException sends 4, and any other
 * failure sends -1 with the exception. The type is copied to arg2 on every path.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Message;
import android.util.Log;

import cn.norrorel.app.biz.EntertainmentBiz;
import cn.norrorel.app.model.EntertainmentList;

/**
 * 列表加载任务
 */
final class ListLoadTask implements Runnable {
	ListLoadTask(EntertainmentActivity activity, ListHandler result,
			int type, String catalog, int currentPage) {
		this.activity = activity;
		this.handler = result;
		this.type = type;
		this.keyword = catalog;
		this.page = currentPage;
	}

	@Override
	public void run() {
		Message message = handler.obtainMessage();

		EntertainmentList list;

		// Types 1, 2 and 3 request a refresh; for example, type 0 passes false.
		boolean isRefresh = type == 2 || type == 3 || type == 1;

		try {
			if (keyword == null) {
				list = EntertainmentBiz.loadEntertainmentPage(page,
						6, activity.appContext, isRefresh);
			} else {
				list = EntertainmentBiz.loadEntertainmentPageByKeyword(page,
						6, keyword, activity.appContext, isRefresh);
			}

			// A null list is turned into an exception so it follows the -1 path below.
			if (list == null) {
				throw new NullPointerException();
			}

			message.what = 1;
			message.obj = list;
			message.arg1 = list.getDatas().size();
		} catch (Exception e) {
			if (activity.debugEnabled) {
				e.printStackTrace();
			}

			// NoDataException is tested before the generic case, so an empty result gets code 4,
			// which ListHandler shows as an empty state rather than an error toast.
			if (e instanceof cn.norrorel.app.exception.NoDataException) {
				message.what = 4;
				if (activity.debugEnabled)
					Log.d("EntertainmentActivity", "No Data");
			} else {
				message.what = -1;
				message.obj = e;
			}
		}
		message.arg2 = type;

		handler.sendMessage(message);
	}

	final EntertainmentActivity activity;

	private final int page;

	private final int type;

	private final ListHandler handler;

	private final String keyword;

}
