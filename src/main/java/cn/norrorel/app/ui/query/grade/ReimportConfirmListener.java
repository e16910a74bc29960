/*
 * Answer handler for the reimport dialog. The positive button calls GradeV2.reimportGrades on the
 * owning listener's activity; any other button does nothing.
 */
package cn.norrorel.app.ui.query.grade;

import android.content.DialogInterface;

final class ReimportConfirmListener implements DialogInterface.OnClickListener {
	final ReimportClickListener owner;

	ReimportConfirmListener(ReimportClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			GradeV2.reimportGrades(owner.activity);
			break;

		}
	}
}
