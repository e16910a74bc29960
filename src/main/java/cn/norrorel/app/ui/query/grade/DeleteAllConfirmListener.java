/*
 * Answer handler for the delete-all dialog. On the positive button it asks the activity's
 * gradeFetcher to delete all grades, passing the app, the activity's handler and the current
 * user's login id. Other buttons fall through the switch and do nothing.
 */
package cn.norrorel.app.ui.query.grade;

import android.content.Context;
import android.content.DialogInterface;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
	final DeleteAllClickListener owner;

	DeleteAllConfirmListener(DeleteAllClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			if (owner.activity.gradeFetcher != null) {
				// Without a ready account there is no login id to pass, so a no-login toast is
				// shown instead. A null gradeFetcher skips both the toast and the delete.
				if (!AppContext.isAccountReady())
					UiUtils.showToast((Context) owner.activity, R.string.no_login);
				else
					owner.activity.gradeFetcher.deleteAllGrades(
							owner.activity.app,
							owner.activity.handler,
							AppContext.currentUser.getLoginId());
			}
			break;

		}

	}
}
