/*
 * Runnable that records a comment through EntertainmentBiz.addRecord with the four stored values
 * and reports to the activity's receiver handler: 7 when addRecord returns true, 8 when it returns
 * false, and 2 on AppException. ReprintHandler shows a success toast and closes the screen on 7,
 * and a failure toast on 8.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.EntertainmentBiz;

/**
 * 转载评论提交逻辑
 */
final class CommentSendTask implements Runnable {
	CommentSendTask(ActivityReprintEntertainment activity, String desc,
			String type, long sort, String images) {
		this.activity = activity;
		this.content = desc;
		this.name = type;
		this.id = sort;
		this.key = images;
	}

	@Override
	public void run() {

		Message message = activity.receiver.obtainMessage();
		try {
			boolean status = EntertainmentBiz.addRecord(content, name, id, key);

			if (status) {
				message.what = 7;
			} else {
				message.what = 8;
			}
		} catch (AppException e) {
			e.printStackTrace();
			message.what = 2;
		}
		activity.receiver.sendMessage(message);
	}

	final ActivityReprintEntertainment activity;
	private final String content;
	private final String name;
	private final String key;
	private final long id;
}
