/*
 * Sends the login id, the current password and the new one through
 * UserInfoHelper.getIntValueWithExtra on a worker thread and reports the outcome to the dialog's
 * handler.
 */
package cn.norrorel.app.ui.updatepassword;

import android.os.Message;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.UserInfoHelper;
import cn.norrorel.app.biz.UserSession;

/**
 * UpdatePasswordDialog task
 */
final class UpdatePasswordDialogTask implements Runnable {
	
	// dat
	private final String username;
	private final String oldPassword, newPassword;

	// ref
	final UpdatePasswordDialog dialog;
	
	UpdatePasswordDialogTask(UpdatePasswordDialog dialog, String username, String oldPassword, String newPassword) {
		this.dialog = dialog;
		this.username = username;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}
	 
	@Override
	public final void run() {
		Message msg = this.dialog.handler.obtainMessage();
		try {
			int resultStatus = UserInfoHelper.getIntValueWithExtra(username, oldPassword, newPassword);
			// Status 1 stores the new password on AppContext.currentUser before messaging the
			// handler, then saves the session; any other status sends 2 and changes nothing
			// locally.
			if (resultStatus == 1) {
				//update local value
				AppContext.currentUser.setPassword(newPassword);
				this.dialog.handler.sendEmptyMessage(1);
				UserSession.saveUserSession(AppContext.currentUser, this.dialog
						.getApplicationContext());
			} else {
				this.dialog.handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (this.dialog.debugLog)
				Log.d("UpdatePasswordDialog",
						"upadte password occur exception");
			msg.what = -1;
			this.dialog.handler.sendEmptyMessage(-1);
		}
	}
}
