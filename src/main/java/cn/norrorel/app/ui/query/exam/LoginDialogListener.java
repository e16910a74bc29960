/*
 * Handles the login dialog's buttons. The positive button reads the user id and password from
 * ExamQueryResult and refuses blank input with a toast. Otherwise it sends the login through
 * LessonBiz with the activity's handler. If the save box is ticked it also stores the credentials
 * on a new thread, then closes the dialog; any other button just closes it.
 */
package cn.norrorel.app.ui.query.exam;

import android.content.DialogInterface;

import cn.norrorel.app.R;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

final class LoginDialogListener implements DialogInterface.OnClickListener {

    LoginDialogListener(ExamQueryResult result) {
        super();
        this.resultActivity = result;
    }

    final ExamQueryResult resultActivity;
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final String userID = resultActivity.userIdInput.getText().toString();
            String password = resultActivity.passwordInput.getText().toString();
            // On blank input only the toast is shown; this path does not call dismiss.
            if (CommonUtils.isBlank(userID) || CommonUtils.isBlank(password))
                UiUtils.showToast(resultActivity, R.string.input_can_not_be_null);
            else {
                resultActivity.aaoLogin.queryLessonRecord(resultActivity.handler, userID, password);
                // Saving runs off the main thread alongside the login and starts whatever the
                // login's outcome turns out to be.
                if (resultActivity.savePasswordBox != null && resultActivity.savePasswordBox.isChecked())
                    new Thread(new SavePasswordRunnable(this, userID, password)).start();
                dialog.dismiss();
            }
        } else
            dialog.dismiss();
    }
}
