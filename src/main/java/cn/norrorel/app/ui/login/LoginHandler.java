/*
 * Turns LoginTask's result messages into UI actions on the main thread: 11 stores the returned
 * user and redirects, -1 reports a failed request, and -11 shows the text for the server's result
 * code and clears the password.
 */
package cn.norrorel.app.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.ResultCode;
import cn.norrorel.app.model.UserBean;
import cn.norrorel.app.util.UiUtils;

final class LoginHandler extends Handler {
    final LoginActivity loginActivity;

    LoginHandler(LoginActivity loginactivity) {
        loginActivity = loginactivity;
    }

    @Override
    public final void handleMessage(Message message) {
    	// Any reply ends the wait, so the dialog is dismissed before the code is checked, even for
    	// codes that match no case.
    	if (this.loginActivity.loadingDialog != null) {
			this.loginActivity.loadingDialog.dismiss();
		}
		switch (message.what) {
		case 11:
			if (message.obj != null) {
				UiUtils.showToast(this.loginActivity.appContext,
						R.string.login_login_success);
				AppContext.currentUser = (UserBean) message.obj;
				Bundle bd = new Bundle();
				bd.putInt("REDIRECT_TYPE", 2);
				UiUtils.redirectWithBundle(this.loginActivity, bd);
			}
			break;
		case -1:
			// 网络访问异常
			UiUtils.showToast(this.loginActivity.appContext, "登录失败");
			break;
		case -11:
			// 服务端返回失败
			if (message.obj != null) {
				UiUtils.showToast(this.loginActivity.appContext, ResultCode.getMessage(
						(Integer) message.obj, this.loginActivity.appContext));
			}
			// The rejected password is cleared and focused so the user can retype it at once.
			this.loginActivity.passwordView.setText("");
			this.loginActivity.passwordView.requestFocus();
			break;
		default:
			break;
		}
    }
}
