/*
 * Applies RegisterTask's outcome on the UI thread: it dismisses the loading dialog, then either
 * stores the new user and redirects, or toasts an error and resets the password fields for another
 * try.
 */
package cn.norrorel.app.ui.reg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.ResultCode;
import cn.norrorel.app.model.UserBean;
import cn.norrorel.app.util.UiUtils;

final class RegisterResultHandler extends Handler {

	final RegisterNextActivity activity;

	RegisterResultHandler(RegisterNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Runs before the switch, so the dialog closes for every message, including unknown codes.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		switch (message.what) {
		case RegisterTask.CODE_REG_CONNETION_OK: {
			if (message.obj != null) {
				AppContext.currentUser = (UserBean) message.obj;
				UiUtils.showToast(activity, R.string.ca_reg_reg_success);
				Bundle bundle = new Bundle();
				bundle.putInt("REDIRECT_TYPE", 3);
				// REDIRECT_TYPE 3 is handed to UiUtils.redirectWithBundle along with the activity.
				UiUtils.redirectWithBundle(activity, bundle);
			}
			break;
		}
		case RegisterTask.CODE_REG_CONNETION_OFFLINE: {
			UiUtils.showToast(activity, R.string.ca_reg_reg_faild);
			activity.passwordEdit.setText("");
			activity.passwordRepeatEdit.setText("");
			activity.passwordEdit.requestFocus();
			break;
		}
		case RegisterTask.CODE_REG_INVALID_INPUT: {
			int code = 0;
			if (message.obj != null) {
				// obj carries the server result code as an Integer, which ResultCode.getMessage
				// turns into toast text.
				code = ((Integer) message.obj).intValue();
				UiUtils.showToast(activity, ResultCode.getMessage(code, activity));
				activity.passwordEdit.setText("");
				activity.passwordRepeatEdit.setText("");
				activity.passwordEdit.requestFocus();
			}
			break;
		}
		}

	}
}
