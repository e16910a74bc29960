/*
 * Background task that asks PlayBiz for a status by mode and id and posts the outcome to the
 * activity's commentCallback handler: what 7 when the status is 1, and what 8 otherwise or on any
 * exception.
 */
package cn.norrorel.app.ui.tweet.play;

import android.os.Message;

import cn.norrorel.app.biz.PlayBiz;

final class CommentCheckTask implements Runnable {
	Message message;
	final PlayDetailActivity activity;
	private final long id;
	private final int mode;
	
	CommentCheckTask(PlayDetailActivity inActivity, int inMode, long inId){
		activity = inActivity;
		mode = inMode;
		id = inId;
		message = activity.commentCallback.obtainMessage();
	}

	@Override
	public final void run() {
		try {
			// arg1 carries the mode so DetailHandler's case 7 can tell which counter to raise (1
			// good, 2 worse).
			message.arg1 = mode;
			if(PlayBiz.queryStatus(mode, id)==1){
				message.what=7;
			} else {
				message.what=8;								
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what=8;
		}
		
		activity.commentCallback.sendMessage(message);
		
	}
}
