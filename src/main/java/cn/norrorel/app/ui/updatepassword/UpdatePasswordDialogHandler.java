/*
 * Turns UpdatePasswordDialogTask's codes into changes on the dialog: 1 closes it with a success
 * toast, and 2 and -1 bring back the form with the close button visible.
 */
package cn.norrorel.app.ui.updatepassword;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.norrorel.app.util.UiUtils;

final class UpdatePasswordDialogHandler extends Handler {
	final UpdatePasswordDialog dialog;
	
	UpdatePasswordDialogHandler(UpdatePasswordDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case 2:
			Object oldPwd = msg.obj;
			// Case 2 also clears and refocuses the current-password field so it can be typed
			// again; case -1 leaves the fields as entered.
			this.dialog.viewSwitcher.showPrevious();
			UiUtils.showToast(this.dialog, "抱歉,更改失败");
			this.dialog.passwordInput.setText("");
			this.dialog.passwordInput.requestFocus();
			this.dialog.closeButton.setVisibility(View.VISIBLE);
			break;
		case -1:
			UiUtils.showToast(this.dialog, "抱歉,更改失败");
			this.dialog.viewSwitcher.showPrevious();
			this.dialog.closeButton.setVisibility(View.VISIBLE);
			break;
		case 1:
			UiUtils.showToast(this.dialog, "更改密码成功");
			this.dialog.onDestroy();
			break;
		default:
			break;
		}
	}
}
