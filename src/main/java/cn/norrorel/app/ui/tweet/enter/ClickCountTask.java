/*
 * Runnable that queries EntertainmentBiz for the item's count off the UI thread and reports the
 * outcome to the activity's dataCallback handler as a code: 3 when the call returns -1, 2 for any
 * other value, and -1 when it throws.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Message;
import android.util.Log;

import cn.norrorel.app.biz.EntertainmentBiz;

/**
 * 异步增加点击数
 */
final class ClickCountTask implements Runnable {
	ClickCountTask(EntertainmentActivity activity, long aid) {
		this.activity = activity;
		id = aid;
	}

	@Override
	public void run() {
		// obtainMessage binds the message to dataCallback, so the sendMessage at the end delivers
		// it to that handler.
		Message message = activity.dataCallback.obtainMessage();

		try {
			if (EntertainmentBiz.getCommentCount(id) == -1) {
				if (activity.debugEnabled) {
					Log.d("EntertainmentActivity", "Update Clicks Failed");
				}
				message.what = 3;
			} else {
				if (activity.debugEnabled) {
					Log.d("EntertainmentActivity", "Update Clicks Success");
				}
				message.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
		}
		activity.dataCallback.sendMessage(message);
	}

	final EntertainmentActivity activity;
	private final long id;
}
