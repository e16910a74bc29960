/*
 * Timer callback that posts code 6 to NearByActivity's handler, which then checks whether the
 * location service has a fix yet.
 */
package cn.norrorel.app.ui.chat.room;

import android.util.Log;

import java.util.TimerTask;

final class NearByTimerTask extends TimerTask
{

	final NearByActivity activity;

	NearByTimerTask(NearByActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		if (activity.debugEnabled)
		{
			Log.d(activity.tag, "时间已经到");
		}
		// A TimerTask runs on the timer's own thread, so the work goes to the handler instead of
		// touching views here.
		activity.handler.sendEmptyMessage(6);
	}
}
