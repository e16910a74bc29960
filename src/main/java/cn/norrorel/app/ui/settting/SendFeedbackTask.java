/*
 * Background job that submits feedback content and contact through CommonUtils.submitFeedback. It
 * posts the outcome to feedbackHelper: 1 on true, 2 on false, -1 on AppException. On success the
 * stored draft under feedback_content_key is cleared, so the sent text is not restored as a draft.
 */
package cn.norrorel.app.ui.settting;

import android.os.Message;
import android.util.Log;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.CommonUtils;

final class SendFeedbackTask
    implements Runnable
{

    SendFeedbackTask(ActivityFeedBack activityfeedback,  String s,  String s1)
    {
        activity = activityfeedback;
        content = s;
        contact = s1;
    }

    public final void run()
    {
        android.os.Message message;
        // The message is obtained before the work, so whichever branch sets what, one message is
        // sent at the end.
        message = activity.feedbackHelper.obtainMessage();
        if(activity.debug)
            Log.d("ActivityFeedBack", "send feedback...");
        try
        {
            if(CommonUtils.submitFeedback(activity.appContext, content, contact))
            {
                message.what = 1;
                // Cleared here on the worker thread, only after a successful submit; a failed send
                // keeps the draft.
                activity.prefs.edit().putString("feedback_content_key", "").commit();
                if(activity.debug)
                    Log.d("ActivityFeedBack", "send feedback success");
            } else
            {
                message.what = 2;
                if(activity.debug)
                    Log.d("ActivityFeedBack", "send feedback failed");
            }
        } catch (AppException e)
        {
        	e.printStackTrace();
            message.what = -1;
            if(activity.debug)
                Log.d("ActivityFeedBack", "occur exception");
        }
        activity.feedbackHelper.sendMessage(message);
    }

    final ActivityFeedBack activity;
    private final  String content;
    private final  String contact;
}
