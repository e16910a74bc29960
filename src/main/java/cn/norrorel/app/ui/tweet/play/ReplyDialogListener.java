/*
 * Dialog button handler that reloads the current tweet's comments through loadComments when an
 * account is ready, and otherwise shows a not-logged-in toast.
 */
package cn.norrorel.app.ui.tweet.play;

import android.content.DialogInterface;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.util.UiUtils;

final class ReplyDialogListener implements DialogInterface.OnClickListener {
	final PlayDetailActivity activity;
	
	ReplyDialogListener(PlayDetailActivity inActivity){
		activity = inActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (AppContext.isAccountReady()) {
			activity.loadComments(activity.playData.getRecordId());
		} else{
			UiUtils.showToast(activity, "对不起,您还未登录");
		}
	}
}
