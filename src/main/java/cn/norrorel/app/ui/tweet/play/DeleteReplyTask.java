/*
 * Background task that asks PlayBiz about deleting a comment by id and user name, then posts to
 * commentCallback. A result of 1 gives what 11; other results give what 12, with a not-found text
 * for 0 and a no-permission text for -2.
 */
package cn.norrorel.app.ui.tweet.play;

import android.os.Message;

import cn.norrorel.app.biz.PlayBiz;

final class DeleteReplyTask implements Runnable {
	final PlayDetailActivity activity;
	private final long commentId;
	private final String userName;
	
	DeleteReplyTask(PlayDetailActivity inActivity,long inId,String inName){
		activity = inActivity;
		commentId = inId;
		userName = inName;
	}

	@Override
	public final void run() {
		Message message = activity.commentCallback.obtainMessage();

		try {
			int thisKey = PlayBiz.queryStatusByKey(commentId,
					userName);
			if (thisKey == 1) {
				message.what = 11;
			} else {
				// Other non-1 results leave obj null, so DetailHandler's case 12 shows no toast
				// for them.
				message.what = 12;

				if (thisKey == 0) {
					message.obj = "对不起,您要删除的数据不存在";
				} else if (thisKey == -2) {
					message.obj = "对不起,您没有权限";
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		activity.commentCallback.sendMessage(message);
		
	}
}
