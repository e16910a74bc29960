/*
 * Handles the delete action from a comment's popup. It closes the popup and requires a logged-in
 * account. Only the comment's author or the tweet's author may continue; they get a confirmation
 * dialog whose confirm button passes the comment id to ConfirmDeleteListener, while cancel does
 * nothing.
 */
package cn.norrorel.app.ui.tweet.play;

import android.app.AlertDialog;
import android.view.View;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class DeleteCommentClickListener implements View.OnClickListener {
	final PlayDetailActivity activity;
	private final int position;
	
	DeleteCommentClickListener(PlayDetailActivity inActivity,int inPosition){
		activity = inActivity;
		position = inPosition;
	}

	@Override
	public final void onClick(View v) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}

		if (!AppContext.isAccountReady()) { 
			UiUtils.showToast(activity.appContext,
					"对不起,您还未登录");
		} else {
			// position is one-based, so the comment is read at position-1.
			String commentUserId = (activity.commentList.get(position-1)).getUserId();
			String tweetUserId = activity.playData.getUserId();
			if (AppContext.currentUser.getLoginId().equals(commentUserId)|| AppContext.currentUser.getLoginId().equals(tweetUserId)) {
				long commentId = (activity.commentList.get(position-1)).getRecordId();
				// A record id of zero or below shows neither a dialog nor a message.
				if (commentId > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(R.string.app_name);
					builder.setMessage("确定删除该评论,同时也会删除评论的回复？");
					builder.setNegativeButton("取消", new CancelDeleteListener(this));
					builder.setPositiveButton("确定", new ConfirmDeleteListener(this,commentId));
					builder.create().show();
				}
			} else {
				// Any other user only gets a toast saying they cannot delete another user's
				// comment.
				UiUtils.showToast(activity.appContext,
						"对不起,你不能删除其他用户的评论");
			}
		}
	}
}
