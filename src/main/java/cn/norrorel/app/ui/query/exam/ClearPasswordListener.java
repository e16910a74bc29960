/*
 * Reacts to the user id field in the exam login dialog being cleared by emptying the password
 * field and moving focus back to the user id field.
 */
package cn.norrorel.app.ui.query.exam;

import cn.beyondme.widgets.OnClearListener;

final class ClearPasswordListener implements OnClearListener {

    ClearPasswordListener(ExamQueryResult result) {
        super();
        this.resultActivity = result;
    }

    final ExamQueryResult resultActivity;
    
    @Override
    public final void onClear() {
        // passwordInput is set only when initViews builds the login dialog, so a clear before that
        // does nothing.
        if (resultActivity.passwordInput != null) {
            resultActivity.passwordInput.setText("");
            resultActivity.userIdInput.requestFocus();
        }
    }
}
