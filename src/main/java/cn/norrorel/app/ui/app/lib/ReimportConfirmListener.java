/*
 * Calls the borrowed book screen's ensureLoginThenLoad only when the reimport confirmation's
 * positive button is pressed; other buttons do nothing.
 */
package cn.norrorel.app.ui.app.lib;

import android.content.DialogInterface;

final class ReimportConfirmListener implements DialogInterface.OnClickListener {
	final ReimportClickListener parent;
	ReimportConfirmListener(ReimportClickListener r){
		parent=r;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			parent.book.ensureLoginThenLoad();
		}
	}
	
}
