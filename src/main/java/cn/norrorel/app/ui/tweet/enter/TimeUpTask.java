/*
 * Timer task that, when it fires on the timer's thread, logs only if debugging is on and then
 * posts message 5 to the activity's resultHandler, so the reaction runs on that handler's thread.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.util.Log;

import java.util.TimerTask;

final class TimeUpTask extends TimerTask
{
    final EntertainmentPubActivity activity;

    TimeUpTask(final EntertainmentPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.debugEnabled) {
            Log.d("EntertainmentPubActivity", "\u65f6\u95f4\u5df2\u7ecf\u5230");
        }
        this.activity.resultHandler.sendEmptyMessage(5);
    }
}
