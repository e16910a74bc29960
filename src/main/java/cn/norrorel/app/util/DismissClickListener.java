/*
 * Closes whichever dialog button was pressed, without calling back into the UpdateChecker it
 * keeps.
 */
package cn.norrorel.app.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;

	DismissClickListener(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
