/*
 * Handles the import dialog's buttons. The positive button reads the account and password and
 * shows a toast when either is blank. Otherwise it asks lessonApi for the lesson record, with
 * results going to LessonDetail's handler, saves the credentials on a new thread through
 * ImportSaveTask when the save box is checked, and then dismisses.
 */
package cn.norrorel.app.ui.app.lesson;

import android.content.Context;
import android.content.DialogInterface;

import cn.norrorel.app.R;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

final class ImportDialogListener implements DialogInterface.OnClickListener {
	final LessonDetail lessonDetail;

	ImportDialogListener(LessonDetail detail) {
		lessonDetail = detail;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			final String userId = lessonDetail.userIdView.getText().toString();
			final String password = lessonDetail.passwordView.getText().toString();

			// This path makes no dismiss call, unlike both other paths.
			if (CommonUtils.isBlank(userId) || CommonUtils.isBlank(password)) {
				UiUtils.showToast((Context) lessonDetail, R.string.input_can_not_be_null);
			} else {
				lessonDetail.lessonApi.queryLessonRecord(lessonDetail.handler, userId, password);

				if (lessonDetail.savePasswordBox != null
						&& lessonDetail.savePasswordBox.isChecked()) {
					ImportSaveTask saveTask = new ImportSaveTask(this, userId, password);
					new Thread(saveTask).start();
				}

				dialog.dismiss();
			}
		} else {
			dialog.dismiss();
		}
	}
}
