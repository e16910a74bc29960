/*
 * Clears the password field and moves focus back to the account field when the account field's
 * clear button fires; nothing happens while passwordView is null.
 */
package cn.norrorel.app.ui.app.lesson;

import cn.beyondme.widgets.OnClearListener;

final class ClearCallback implements OnClearListener {
    final LessonDetail lessonDetail;

    ClearCallback(LessonDetail detail) {
        lessonDetail = detail;
    }

    @Override
    public final void onClear() {
        if (lessonDetail.passwordView != null) {
            lessonDetail.passwordView.setText("");
            lessonDetail.userIdView.requestFocus();
        }
    }
}
