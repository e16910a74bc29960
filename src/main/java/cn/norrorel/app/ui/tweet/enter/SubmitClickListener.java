/*
 * Confirm button listener on the detail screen that calls refreshComments with the current item's
 * id when an account is ready. Otherwise it only toasts that the user is not logged in.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.content.DialogInterface;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.util.UiUtils;

/**
 * 确认选项监听器
 */
final class SubmitClickListener implements DialogInterface.OnClickListener {
	final EntertainmentDetailActivity activity;

	SubmitClickListener(EntertainmentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (AppContext.isAccountReady()) {
			activity.refreshComments(activity.entertainment.getId());
		} else {
			UiUtils
					.showToast(activity,
							"对不起,您还未登录");
		}
	}
}
