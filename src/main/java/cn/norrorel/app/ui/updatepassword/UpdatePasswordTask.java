/*
 * Sets the new password through UserInfoHelper.getIntValue, then logs in with it through
 * UserSession.login and reports the result to UpdatePasswordHandler.
 */
package cn.norrorel.app.ui.updatepassword;

import android.os.Message;

import cn.norrorel.app.biz.UserInfoHelper;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.model.UserBean;

final class UpdatePasswordTask implements Runnable {
	//dat
	private final String username;
	private final String newPassword;
	//ref
	final UpdatePassword activity;
	
	UpdatePasswordTask(UpdatePassword activity, String username, String newPassword) {
		this.activity = activity;
		this.username = username;
		this.newPassword = newPassword;
	}

	@Override
	public final void run() {
		Message msg = this.activity.handler.obtainMessage();
		try {
			int resultCode = UserInfoHelper.getIntValue(username, newPassword);
			// Any update code other than 1 skips the login and sends -21.
			if (resultCode != 1) {
				this.activity.handler.sendEmptyMessage(-21);
			} else {
				UserBean user = UserSession.login(username, newPassword);
				// Success needs a returned user whose result state code is 1; that user gets the
				// new password and markDone(true) before it is sent as what 11.
				if (user != null && user.getResultState().getCode() == 1) {
					user.setPassword(newPassword);
					user.markDone(true);
					msg.what = 11;
					msg.obj = user;
					this.activity.handler.sendMessage(msg);
					// The session is saved after the message is posted, so the handler may already
					// be opening the login screen while this runs.
					UserSession.saveUserSession(user, this.activity.app);
				} else {
					msg.obj = user.getResultState();
					msg.what = -11;
					this.activity.handler.sendMessage(msg);
				}
				
			}
		} catch (Exception e) {
			msg.what = -1;
			this.activity.handler.sendMessage(msg);
		}
	}
}
