/*
 * Receives CheckUserTask's outcome on the thread that owns this handler: what 1 means the user was
 * verified and moves on to UpdatePassword, what 2 shows the text carried in obj.
 */
package cn.norrorel.app.ui.updatepassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class CheckUserHandler extends Handler {

	final CheckUser checkUser;

	CheckUserHandler(CheckUser activity) {
		this.checkUser = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			UiUtils.showToast(this.checkUser.app, "检测用户成功");
			Bundle bundle = new Bundle();
			// The username is read from the input field again, not from the task, so it is
			// whatever the field holds when the message arrives.
			bundle.putString("USERNAME", this.checkUser.usernameInput.getText().toString());
			Activity activity = this.checkUser;
			Intent intent = new Intent(activity, UpdatePassword.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case 2:
			// A what of 2 with a null obj, from a status other than 2 or 3, shows nothing.
			if (msg.obj != null) {
				UiUtils.showToast(this.checkUser.app, msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}
	
}
