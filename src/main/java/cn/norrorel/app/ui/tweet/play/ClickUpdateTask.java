/*
 * Runs in the background, calls PlayBiz.getDefaultStatus and reports to PlayActivity's
 * loadHandler. It sends exactly one message either way: what 2 when the call returns, and -1 when
 * it throws.
 */
package cn.norrorel.app.ui.tweet.play;

import android.os.Message;
import android.util.Log;

import cn.norrorel.app.biz.PlayBiz;

final class ClickUpdateTask implements Runnable {
	private final PlayActivity activity;
	private final long postId;

	ClickUpdateTask(PlayActivity activity, long postId) {
		this.activity = activity;
		this.postId = postId;
	}

	@Override
	public final void run() {
		final Message msg = activity.loadHandler.obtainMessage();
		try {
			PlayBiz.getDefaultStatus();
			if(activity.logEnabled){
				Log.d("PlayActivity", "Update Clicks Success");
			}
			msg.what = 2;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
		}
		activity.loadHandler.sendMessage(msg);
	}
}
