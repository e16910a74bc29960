/*
 * When the dialog is cancelled rather than clicked, closes it and asks the owner to check again
 * with retryCheck(true).
 */
package cn.norrorel.app.util;

import android.content.DialogInterface;

final class RetryCancelListener implements DialogInterface.OnCancelListener {
	final UpdateChecker owner;

	RetryCancelListener(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.retryCheck(true);
	}
}
