/*
 * Shows UpdatePassword's outcome: -1 and -21 give a generic failure toast, -11 gives the text for
 * the ResultCode in obj, and 11 gives a success toast followed by the login screen.
 */
package cn.norrorel.app.ui.updatepassword;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.model.ResultCode;
import cn.norrorel.app.util.UiUtils;

final class UpdatePasswordHandler extends Handler {

	//ref
	final UpdatePassword activity;
	
	UpdatePasswordHandler(UpdatePassword activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
		case -21:
			UiUtils.showToast(activity, "更改密码失败");
			break;
		case -11:
			// UpdatePasswordTask puts a ResultCode in obj whenever it sends -11.
			ResultCode code = (ResultCode) msg.obj;
			UiUtils.showToast(activity, ResultCode.getMessage(code.getCode(), activity));
			break;
		case 11:
			UiUtils.showToast(activity, "更改密码成功");
			Bundle bundle = new Bundle();
			bundle.putInt("to_homeactivity_type", 5);
			UiUtils.showLogin(activity, bundle);
			break;
		default:
			break;
		}
	}
	
}
