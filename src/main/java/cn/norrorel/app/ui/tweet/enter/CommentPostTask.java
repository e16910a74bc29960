/*
 * Runnable that submits a comment through PlayBiz with the stored content, id, title and token,
 * passing 0 as the last argument. It posts the result to the activity's receiver handler: 10 for a
 * status of 1, 11 for any other status, and 2 on AppException.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.PlayBiz;

/**
 * 文章评论提交任务
 */
final class CommentPostTask implements Runnable {
	CommentPostTask(ActivityReprintEntertainment activity, String content,
			long reprintId, String reprintTitle, String reprintMail) {
		this.activity = activity;
		this.content = content;
		this.userId = reprintId;
		this.title = reprintTitle;
		this.token = reprintMail;

	}

	@Override
	public void run() {

		Message message = activity.receiver.obtainMessage();
		try {
			int status = PlayBiz.submitComment(content, userId, title, token,
					0L);

			if (status == 1) {
				message.what = 10;
			} else {
				message.what = 11;
			}
		} catch (AppException e) {
			e.printStackTrace();
			message.what = 2;
		}
		// Exactly one message is sent per run, whichever branch set what; an unchecked exception
		// other than AppException escapes run before this line.
		activity.receiver.sendMessage(message);
	}

	final ActivityReprintEntertainment activity;
	private final String content;
	private final long userId;
	private final String title;
	private final String token;
}
