/*
 * Dialog handler for the credential prompt. On the positive button it reads the user id and
 * password and starts a grade query through the fetcher, passing the activity's handler. If the
 * save box is checked, it also stores the pair on a new thread.
 */
package cn.norrorel.app.ui.query.grade;

import android.content.Context;
import android.content.DialogInterface;

import cn.norrorel.app.R;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

final class SaveDialogListener implements DialogInterface.OnClickListener {
	final GradeV2 activity;

	SaveDialogListener(GradeV2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			String userId = activity.userIdInput.getText().toString();
			String password = activity.passwordInput.getText().toString();

			// Blank input returns before the query starts and before dismiss is called.
			if (CommonUtils.isBlank(userId) || CommonUtils.isBlank(password)) {
				UiUtils.showToast((Context) activity, R.string.input_can_not_be_null);
				return;
			}

			activity.gradeFetcher.queryLessonRecord(activity.handler, userId, password);

			// Saving starts after the query has been requested. A null checkbox means nothing is
			// saved.
			if (activity.saveCheckBox != null && activity.saveCheckBox.isChecked()) {
				Runnable runnable = new SaveCredentialsRunnable(this, userId, password);
				new Thread(runnable).start();
			}

			dialog.dismiss();
			break;

		// Any other button just closes the dialog.
		default:
			dialog.dismiss();
			break;
		}

	}
}
