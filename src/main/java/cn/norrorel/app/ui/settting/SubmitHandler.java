/*
 * Handles profile-submit results and friend-state codes for ActivityMyProfile. Codes 8 and 9 swap
 * confirmView and commitButton, but only when startMethod is 7. Code 3 toasts success and closes
 * the activity, and 5 and -1 toast failure. These are the codes UpdateProfileTask sets.
 */
package cn.norrorel.app.ui.settting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.norrorel.app.util.UiUtils;

final class SubmitHandler extends Handler {

    SubmitHandler(ActivityMyProfile activitymyprofile) {
        activity = activitymyprofile;
    }

    /**
     * The byte argument is ignored; this only delegates to the one-argument constructor.
     */
    SubmitHandler(ActivityMyProfile activitymyprofile, byte byte0) {
        this(activitymyprofile);
    }

    public final void handleMessage(Message message) {
        // The dialog may not exist, for example when 8 or 9 arrives after a load, so it is checked
        // first.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        switch (message.what) {
        case 8: // '\b'
            // For any other startMethod, codes 8 and 9 change nothing on screen.
            if (activity.startMethod == 7) {
            	activity.confirmView.setVisibility(View.VISIBLE);
            	activity.commitButton.setVisibility(View.GONE);
            }
            break;

        case 9: // '\t'
            if (activity.startMethod == 7) {
            	activity.confirmView.setVisibility(View.GONE);
            	activity.commitButton.setVisibility(View.VISIBLE);
            }
            break;

        case 3: // '\003'
        	UiUtils.showToast(activity, "提交成功");
        	activity.onDestroy();
            break;

        case 5: // '\005'
        	UiUtils.showToast(activity, "提交失败");
            break;

        case -1:
        	UiUtils.showToast(activity, "提交失败");
            break;
        }
    }

    final ActivityMyProfile activity;
}
