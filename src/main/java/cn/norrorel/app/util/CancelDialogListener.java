/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package cn.norrorel.app.util;

import android.content.DialogInterface;

public final class CancelDialogListener implements
		android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
