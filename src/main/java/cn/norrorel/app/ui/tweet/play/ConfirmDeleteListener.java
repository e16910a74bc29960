/*
 * Positive-button handler for the delete-comment dialog: through the DeleteCommentClickListener it
 * reaches the activity and calls sendReply with the stored comment id and the current user's login
 * id.
 */
package cn.norrorel.app.ui.tweet.play;

import android.content.DialogInterface;

import cn.norrorel.app.AppContext;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteCommentClickListener parent;
	private final long commentId;
	
	ConfirmDeleteListener(DeleteCommentClickListener inParent,long inId){
		parent = inParent;
		commentId = inId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.sendReply(commentId,AppContext.currentUser.getLoginId());
	}
}
