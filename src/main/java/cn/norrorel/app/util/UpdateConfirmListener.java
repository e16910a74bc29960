/*
 * Confirms the update dialog whatever the button index: closes it and starts the download through
 * UpdateChecker.startDownload.
 */
package cn.norrorel.app.util;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;

	UpdateConfirmListener(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int buttonIndex) {
		dialog.dismiss();
		owner.startDownload();
	}
}
