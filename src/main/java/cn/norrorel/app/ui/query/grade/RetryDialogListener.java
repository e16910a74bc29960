/*
 * Answer handler for the retry dialog that GradeMessageHandler opens on code -127. The positive
 * button reimports grades for the handler's activity; other buttons do nothing.
 */
package cn.norrorel.app.ui.query.grade;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
	 final GradeMessageHandler handler;

	RetryDialogListener(GradeMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			GradeV2.reimportGrades(handler.activity);
			break;
		}
	}
}
