/*
 * Handles the login dialog's buttons. The positive button checks that the account and password are
 * not blank, queries the lesson record through lessonApi with LessonDetail's handler, starts a
 * CredentialSaveTask thread when the save box is checked, and dismisses. Any other button only
 * dismisses.
 */
package cn.norrorel.app.ui.app.lesson;

import android.content.Context;
import android.content.DialogInterface;

import cn.norrorel.app.R;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

final class LoginDialogListener implements DialogInterface.OnClickListener {
	final LessonDetail lessonDetail;

	LoginDialogListener(LessonDetail detail) {
		lessonDetail = detail;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			final String userId = lessonDetail.userIdView.getText().toString();
			final String password = lessonDetail.passwordView.getText().toString();
			
			if (CommonUtils.isBlank(userId) || CommonUtils.isBlank(password)) {
				UiUtils.showToast((Context) lessonDetail,
						R.string.input_can_not_be_null);
			} else {
				lessonDetail.lessonApi.queryLessonRecord(lessonDetail.handler, userId, password);
				
				// Saving runs on a new thread after the query is started, so the dialog dismisses
				// without waiting for it.
				if (lessonDetail.savePasswordBox != null && lessonDetail.savePasswordBox.isChecked()) {
					CredentialSaveTask saveTask = new CredentialSaveTask(this,userId, password);
					new Thread(saveTask).start();
				}

				dialog.dismiss();
			}
		} else {
			dialog.dismiss();
		}
	}
}
