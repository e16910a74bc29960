/*
 * Turns the result code of a feedback send into UI. It dismisses the progress dialog if there is
 * one, then toasts success and closes the activity for 1, or toasts failure for 2 and -1. These
 * are the codes SendFeedbackTask sets.
 */
package cn.norrorel.app.ui.settting;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.util.UiUtils;

final class FeedbackHandler extends Handler {

    FeedbackHandler(ActivityFeedBack activityfeedback) {
        activity = activityfeedback;
    }

    FeedbackHandler(ActivityFeedBack activityfeedback, byte byte0) {
        this(activityfeedback);
    }

    public final void handleMessage(Message message) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Any other code only dismisses the dialog.
        switch (message.what) {
        case 1: // '\001'
        	UiUtils.showToast(activity, "发送成功");
            activity.onDestroy();
            break;

        case 2: // '\002'
        	UiUtils.showToast(activity, "发送失败");
            break;

        case -1:
        	UiUtils.showToast(activity, "发送失败");
            break;
        }
    }

    final ActivityFeedBack activity;
}
