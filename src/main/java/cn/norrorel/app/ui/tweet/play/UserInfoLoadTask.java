/*
 * Background task that loads a play record by id through PlayBiz and posts it to commentCallback
 * as what 21, which DetailHandler uses to fill the detail header. A null result or any exception
 * sends the empty message -21, which shows a loading-failed toast.
 */
package cn.norrorel.app.ui.tweet.play;

import android.os.Message;

import cn.norrorel.app.biz.PlayBiz;
import cn.norrorel.app.model.SimplePlay;

final class UserInfoLoadTask implements Runnable {
	final PlayDetailActivity activity;
	private final long userId;
	
	UserInfoLoadTask(PlayDetailActivity inActivity,long inId){
		activity = inActivity;
		userId = inId;
	}

	@Override
	public final void run() {
		try {
			SimplePlay data = PlayBiz.loadPlayInfo(userId);

			if (data != null) {
				Message message = activity.commentCallback.obtainMessage();
				message.what = 21;
				message.obj = data;
				activity.commentCallback.sendMessage(message);
			} else {
				activity.commentCallback.sendEmptyMessage(-21);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.commentCallback.sendEmptyMessage(-21);
		}
		
	}
}
