/*
 * Applies a switch change in the row at the given position to the current user, but only when an
 * account is ready: row 0 sets voice, row 1 notify, row 2 the locked flag. Turning row 2 off
 * clears the flag at once. Turning it on opens a dialog instead: confirm sets the flag, and cancel
 * leaves it clear and turns the switch back off.
 */
package cn.norrorel.app.ui.settting;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;

final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SwitchSettingAdapter adapter;
	private final int position;

	SwitchCheckedListener(SwitchSettingAdapter settingAdapter, int pos) {
		adapter = settingAdapter;
		position = pos;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton,
			boolean isChecked) {
		switch (position) {
		case 0:
			if (AppContext.isAccountReady()) {
				AppContext.currentUser.setVoice(isChecked);
			}
			break;
		case 1:
			if (AppContext.isAccountReady()) {
				AppContext.currentUser.setNotify(isChecked);
			}
			break;
		case 2:
			if (AppContext.isAccountReady()) {
				if (!isChecked) {
					if (AppContext.isAccountReady()) {
						AppContext.currentUser.setLocked(false);
					}
					break;
				} else {
					// The dialog is built on the MessageSetting activity that owns the adapter,
					// since an AlertDialog needs an activity context.
					AlertDialog.Builder builder = new AlertDialog.Builder(adapter.setting);
					builder.setTitle(R.string.app_name);
					builder.setMessage(R.string.tips_open_auto_conn_server);
					builder.setPositiveButton(R.string.confirm, new AutoConnConfirmListener(this));
					builder.setNegativeButton(R.string.cancel, new AutoConnCancelListener(this, compoundButton));
					builder.create().show();
				}
			}
			break;
		default:
			break;
		}
	}
}
