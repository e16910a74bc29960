/*
 * Timer task that logs that the time is up and sends empty message 5 from the timer thread to the
 * publish screen's pubHandler.
 */
package cn.norrorel.app.ui.tweet.play;

import android.util.Log;

import java.util.TimerTask;

final class TimerTickTask extends TimerTask {
	final PlayPubActivity activity;
	
	TimerTickTask(PlayPubActivity inActivity){
		activity = inActivity;
	}

	@Override
	public final void run() {
		Log.d("PlayPubActivity", "时间已经到");
		activity.pubHandler.sendEmptyMessage(5);
		
	}
}
