/*
 * Answers the reimport confirmation opened by ReimportClickListener. The positive button reloads
 * lessons through loadLessons in the activity's current mode, and any other button does nothing
 * here.
 */
package cn.norrorel.app.ui.app.lesson;

import android.content.DialogInterface;

final class ReimportDialogListener implements DialogInterface.OnClickListener {
	
	ReimportDialogListener(ReimportClickListener reimportClickListener) {
		this.clickListener = reimportClickListener;
	}

	final ReimportClickListener clickListener;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE)
			clickListener.lesson.loadLessons(clickListener.lesson.mode);
	}
}
