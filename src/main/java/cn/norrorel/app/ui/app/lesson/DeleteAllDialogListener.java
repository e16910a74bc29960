/*
 * Receives the answer to the delete-all confirmation opened by DeleteAllClickListener. It acts
 * only on the positive button and only when lessonService exists, and then shows a no-login toast
 * if no account is ready.
 */
package cn.norrorel.app.ui.app.lesson;

import android.content.DialogInterface;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class DeleteAllDialogListener implements DialogInterface.OnClickListener{
	final DeleteAllClickListener clickListener;
	
	DeleteAllDialogListener(DeleteAllClickListener deleteAllClickListener) {
		this.clickListener = deleteAllClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE) {
			if (clickListener.lesson.lessonService != null) {
				// 用户未登录账户
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast(clickListener.lesson, R.string.no_login);
				}
			}
		}
	}
}
