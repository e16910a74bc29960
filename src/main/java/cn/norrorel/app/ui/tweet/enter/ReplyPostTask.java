/*
 * Runnable that submits a reply through PlayBiz.updatePlayRecord with the text, user id, comment
 * author, comment content and parent author id. It posts to the activity's receiver: 12 for a
 * status of 1, 13 for any other status, and 2 on AppException. ReprintHandler closes the screen on
 * 12 and toasts a failure on 13.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.PlayBiz;

/**
 * 回复提交任务
 */
final class ReplyPostTask implements Runnable {
	ReplyPostTask(ActivityReprintEntertainment activity, String content,
			long userId, String commentAuthor, String commentContent,
			long parentAuthorId) {
		this.activity = activity;
		this.content = content;
		this.userId = userId;
		this.title = commentAuthor;
		this.token = commentContent;
		this.time = parentAuthorId;

	}

	@Override
	public void run() {

		Message message = activity.receiver.obtainMessage();
		try {
			int status = PlayBiz.updatePlayRecord(content, userId, title,
					token, time);
			if (status == 1) {
				message.what = 12;
			} else {
				message.what = 13;
			}
		} catch (AppException e) {
			e.printStackTrace();
			message.what = 2;
		}
		activity.receiver.sendMessage(message);
	}

	final ActivityReprintEntertainment activity;
	private final String content;
	private final long userId;
	private final String title;
	private final String token;
	private final long time;
}
