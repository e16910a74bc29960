/*
 * Runnable that asks CommonUtils.doServerAction to perform action 2 on the article id for the
 * current user's login id. Status 1 sends code 9 with a success string to the loader handler; any
 * other status, or any exception, sends code 10 with an explanatory string. DetailHandler toasts
 * message.obj in both cases.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.CommonUtils;

/**
 * 删除该文章的相关数据
 */
final class DeleteTask implements Runnable {
	DeleteTask(EntertainmentDetailActivity activity, long articleId) {
		this.activity = activity;
		this.id = articleId;
	}

	@Override
	public void run() {
		Message message = activity.loader.obtainMessage();

		try {
			int status = CommonUtils.doServerAction(2,
					id, AppContext.currentUser.getLoginId());

			if (status == 1) {
				message.obj = activity.getString(R.string.delete_success);
				message.what = 9;
			} else {
				message.what = 10;
				// Example: status -2 gives the no_permission text, 0 gives not_found, and any
				// other value such as -1 gives delete_failed.
				switch (status) {
				case -2: {
					message.obj = activity.getString(R.string.no_permission);
					break;
				}
				case 0: {
					message.obj = activity.getString(R.string.not_found);
					break;
				}
				default:
					message.obj = activity.getString(R.string.delete_failed);
					break;
				}
			}
		} catch (Exception e) {
			// The stack trace is printed only in debug mode; the user still gets the delete_failed
			// text.
			if (activity.isDebugMode) {
				e.printStackTrace();
			}
			message.obj = activity.getString(R.string.delete_failed);
			message.what = 10;
		}
		activity.loader.sendMessage(message);
	}

	final EntertainmentDetailActivity activity;

	private final long id;

}
