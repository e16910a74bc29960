/*
 * Dialog button handler for the detail screen that does nothing on click, leaving only the
 * dialog's default dismissal.
 */
package cn.norrorel.app.ui.tweet.play;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	final PlayDetailActivity activity;
	
	NoOpDialogListener(PlayDetailActivity inActivity){
		activity = inActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
