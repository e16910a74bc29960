/*
 * Handles the negative button of the auto-connect prompt that SwitchCheckedListener opens: it
 * turns the switch back off and, when an account is ready, clears the current user's locked flag.
 */
package cn.norrorel.app.ui.settting;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import cn.norrorel.app.AppContext;

final class AutoConnCancelListener implements DialogInterface.OnClickListener {
	
	final SwitchCheckedListener checkedListener;
	private final CompoundButton button;
	
	AutoConnCancelListener(SwitchCheckedListener listener, CompoundButton compoundButton){
		checkedListener = listener;
		button = compoundButton;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		button.setChecked(false);
		if(AppContext.isAccountReady()){
			AppContext.currentUser.setLocked(false);
		}
	}
	
}
