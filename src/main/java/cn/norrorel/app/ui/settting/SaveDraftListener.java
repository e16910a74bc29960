/*
 * Dialog button handler that saves the current contentEdit text as the feedback draft under
 * feedback_content_key, then calls onDestroy. ClearDraftListener writes an empty string to the
 * same key.
 */
package cn.norrorel.app.ui.settting;

import android.content.DialogInterface;

final class SaveDraftListener
    implements android.content.DialogInterface.OnClickListener
{

    SaveDraftListener(ActivityFeedBack activityfeedback)
    {
        activity = activityfeedback;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	activity.prefs.edit().putString("feedback_content_key", activity.contentEdit.getText().toString()).commit();
    	activity.onDestroy();
    }

    final ActivityFeedBack activity;
}
