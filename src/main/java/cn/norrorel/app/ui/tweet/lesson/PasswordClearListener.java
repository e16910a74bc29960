/*
 * Clear callback attached to the user id field: when that field is cleared, the password field is
 * emptied too and focus returns to the user id field.
 */
package cn.norrorel.app.ui.tweet.lesson;

import cn.beyondme.widgets.OnClearListener;

final class PasswordClearListener implements OnClearListener
{
    final TodayLessonActivity activity;
    
    PasswordClearListener(final TodayLessonActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClear() {
        if (this.activity.passwordInput != null) {
            this.activity.passwordInput.setText((CharSequence)"");
            this.activity.userIdInput.requestFocus();
        }
    }
}
