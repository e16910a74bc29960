/*
 * Any button on the dialog closes it and calls retryCheck(true) on the owner, the same effect as
 * RetryCancelListener's cancel path.
 */
package cn.norrorel.app.util;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;

	RetryClickListener(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int buttonIndex) {
		dialog.dismiss();
		owner.retryCheck(true);
	}
}
