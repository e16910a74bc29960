/*
 * Background job that fetches one pushed message by id, stores it in the activity's
 * currentMessage, adds it to the front of the push list and saves it for the logged-in user. The
 * activity's handler gets 1 on success, and 2 when nothing comes back or a call throws.
 */
package cn.norrorel.app.ui.tweet.message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.MessageBiz;

/**
 * 获取推送消息异步任务
 *
 */
/*package*/final class FetchPushMessageTask implements Runnable {

	FetchPushMessageTask(MyMessageActivity MyMessageActivity, long l) {
		activity = MyMessageActivity;
		messageId = l;
	}

	@Override
	public final void run() {
		try {
			activity.currentMessage = MessageBiz.getMessageById(messageId);
			if (activity.currentMessage == null) {
				activity.handler.sendEmptyMessage(2);
				return;
			}
			// The list behind the adapter changes on the main thread, before message 1 refreshes it.
			activity.runOnUiThread(() -> activity.messages.add(0, activity.currentMessage));
			activity.handler.sendEmptyMessage(1);
			// Saving runs after message 1 is queued, so a failure here still sends 2 although the
			// list already holds the message.
			MessageBiz.saveMessage(activity.currentMessage,
					activity.appContext, AppContext.currentUser.getLoginId());
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}

	final MyMessageActivity activity;
	private final long messageId;
}
