/*
 * Handles the positive button of the auto-connect prompt that SwitchCheckedListener opens. It sets
 * the current user's locked flag only when an account is ready, and leaves the switch on.
 */
package cn.norrorel.app.ui.settting;

import android.content.DialogInterface;

import cn.norrorel.app.AppContext;

final class AutoConnConfirmListener implements DialogInterface.OnClickListener {

	final SwitchCheckedListener checkedListener;

	AutoConnConfirmListener(SwitchCheckedListener listener) {
		checkedListener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (AppContext.isAccountReady()) {
			AppContext.currentUser.setLocked(true);
		}
	}

}
