/*
 * Dialog button handler that discards the feedback draft by saving an empty string under
 * feedback_content_key, then calls the activity's onDestroy.
 */
package cn.norrorel.app.ui.settting;

import android.content.DialogInterface;

final class ClearDraftListener
    implements android.content.DialogInterface.OnClickListener
{

    ClearDraftListener(ActivityFeedBack activityfeedback)
    {
        activity = activityfeedback;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // commit writes synchronously, so the draft is cleared before onDestroy runs.
        activity.prefs.edit().putString("feedback_content_key", "").commit();
        activity.onDestroy();
    }

    final ActivityFeedBack activity;
}
