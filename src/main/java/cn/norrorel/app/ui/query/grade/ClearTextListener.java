/*
 * Clear callback that empties the password field and moves focus to the user id field. It does
 * nothing while passwordInput is null.
 */
package cn.norrorel.app.ui.query.grade;

import cn.beyondme.widgets.OnClearListener;

final class ClearTextListener implements OnClearListener {
	final GradeV2 activity;

	ClearTextListener(GradeV2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClear() {
		if (activity.passwordInput != null) {
			activity.passwordInput.setText("");
			activity.userIdInput.requestFocus();
		}
	}
}
