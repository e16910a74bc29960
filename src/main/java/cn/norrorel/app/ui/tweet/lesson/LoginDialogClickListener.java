/*
 * Button handler for the academic affairs login dialog built in
 * TodayLessonActivity.requestLessonsWithLogin. It validates the typed id and password, starts
 * queryLessonRecord with results posted to the activity's handler, and, if requested, stores the
 * credentials on a background thread.
 */
package cn.norrorel.app.ui.tweet.lesson;

import android.content.Context;
import android.content.DialogInterface;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

final class LoginDialogClickListener implements DialogInterface.OnClickListener
{
    final TodayLessonActivity activity;
    
    LoginDialogClickListener(final TodayLessonActivity todayLessonActivity) {
        this.activity = todayLessonActivity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // -1 is DialogInterface.BUTTON_POSITIVE; any other button only dismisses the dialog.
        if (n == -1) {
            final String string = this.activity.userIdInput.getText().toString();
            final String string2 = this.activity.passwordInput.getText().toString();
            // Blank input, or an id that differs from the logged-in user's, returns with a toast
            // and without calling dismiss.
            if (CommonUtils.isBlank(string) || CommonUtils.isBlank(string2)) {
                UiUtils.showToast((Context)this.activity, R.string.input_can_not_be_null);
                return;
            }
            if (!AppContext.currentUser.getLoginId().equals(string)) {
                UiUtils.showToast(this.activity, "必须使用当前账号登录教务处!");
                return;
            }
            this.activity.loginService.queryLessonRecord(this.activity.handler, string, string2);
            TodayLessonActivity.showLoadingMessage(this.activity, "登录中...");
            // The credential write runs on its own thread, away from the UI thread. It is skipped
            // when the checkbox is missing or unchecked.
            if (this.activity.savePasswordCheckBox != null && this.activity.savePasswordCheckBox.isChecked()) {
                new Thread((Runnable)new SavePasswordRunnable(this, string, string2)).start();
            }
            dialogInterface.dismiss();
        }
        else {
            dialogInterface.dismiss();
        }
    }
}
