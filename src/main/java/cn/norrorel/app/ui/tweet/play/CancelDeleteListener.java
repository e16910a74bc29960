/*
 * Negative-button handler for the delete-comment dialog; a click does nothing beyond the dialog's
 * own dismissal.
 */
package cn.norrorel.app.ui.tweet.play;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteCommentClickListener parent;
	
	CancelDeleteListener(DeleteCommentClickListener inParent){
		parent = inParent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		return;
	}
}
