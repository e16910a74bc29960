/*
 * Clears the password field when the search box is cleared and moves focus back to the account
 * field, so no stale password remains.
 */
package cn.norrorel.app.ui.app.lesson;

import cn.beyondme.widgets.OnClearListener;

final class ClearSearchListener implements OnClearListener {
    final SelectedLesson lesson;
    ClearSearchListener(SelectedLesson selectedLesson) {
        this.lesson = selectedLesson;
    }
	@Override
	public void onClear() {
        if (lesson.passwordInput != null) {
            lesson.passwordInput.setText("");
            lesson.userIdView.requestFocus();
        }
	}
}
