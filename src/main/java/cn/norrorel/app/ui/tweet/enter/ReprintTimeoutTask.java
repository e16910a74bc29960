/*
 * Timer task for ActivityReprintEntertainment. On the timer's own thread it logs when debugging is
 * on and sends message code 9 to the activity's receiver.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.util.Log;

import java.util.TimerTask;

final class ReprintTimeoutTask extends TimerTask
{

    final ActivityReprintEntertainment activity;

    ReprintTimeoutTask(ActivityReprintEntertainment activity1)
    {
        super();
        activity = activity1;
    }

    public final void run()
    {
        if (activity.debugEnabled)
            Log.d("ActivityReprintEntertainment", "\u65F6\u95F4\u5DF2\u7ECF\u5230");
        activity.receiver.sendEmptyMessage(9);
    }
}
