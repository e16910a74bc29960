/*
 * Answers the delete-all confirmation. On the positive button, with a session present but no
 * account ready, it shows a not-logged-in toast; in every other case it returns without acting.
 */
package cn.norrorel.app.ui.app.lib;

import android.content.Context;
import android.content.DialogInterface;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class NotLoggedInListener implements DialogInterface.OnClickListener {
	
	final DeleteAllClickListener parent;
	NotLoggedInListener(DeleteAllClickListener d){
		parent=d;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE
				&& parent.book.session != null&&!AppContext
						.isAccountReady()) {
			UiUtils.showToast((Context) parent.book, R.string.no_login);
			return;
		}
	}
}
