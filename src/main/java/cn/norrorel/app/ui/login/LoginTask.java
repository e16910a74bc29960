/*
 * Runs a login as a Runnable and reports the outcome to the activity's handler as a Message.
 * Result code 1 stores the credentials and session, then sends what 11 with the user; any other
 * code sends what -11 with that code, and an exception sends what -1 with a fixed text.
 */
package cn.norrorel.app.ui.login;

import android.os.Message;
import android.util.Log;

import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.model.LoginSource;
import cn.norrorel.app.model.UserBean;

final class LoginTask implements Runnable {
    final LoginActivity loginActivity;
    private final String username;
    private final String password;

    LoginTask(LoginActivity loginactivity, String s, String s1) {
        loginActivity = loginactivity;
        username = s;
        password = s1;
    }

    @Override
    public final void run() {
    	Message msg = loginActivity.handler.obtainMessage();
		try {
			UserBean bean = UserSession.login(this.username,
					this.password);
			if ((bean != null)
					&& (bean.getResultState().getCode() == 1)) {
				bean.markDone(true);
				bean.setPassword(this.password);
				msg.what = 11;
				msg.obj = bean;
				loginActivity.loginRecordStore.savePassword(this.username,
						this.password, LoginSource.LOGIN.toString());
				UserSession.saveUserSession(bean, loginActivity.appContext);
				// Sent only after the password and session are stored, so the handler can rely on
				// both.
				loginActivity.handler.sendMessage(msg);
			} else {
				msg.obj = bean.getResultState().getCode();
				msg.what = -11;
				loginActivity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Logging depends on debug mode, but the -1 message is sent either way.
			if (loginActivity.debugMode) {
				e.printStackTrace();
				String errorMsg = e.getMessage();
				Log.e(loginActivity.TAG, "login exception[" + errorMsg + "]");
			}
			msg.obj = "登录失败";
			msg.what = -1;
			loginActivity.handler.sendMessage(msg);
		}
    }
}
