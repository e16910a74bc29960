/*
 * Receives, on the thread that created it, the codes that PatternCheckTask posts. Codes 0 and 1
 * clear the drawn pattern and reset the cell count, code 2 sets result 30 and finishes the
 * activity, and any other code is ignored.
 */
package cn.norrorel.app.ui.settting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class PasswordHandler extends Handler {
	
	final SettingPasswordActivity activity;
	
	PasswordHandler(SettingPasswordActivity settingPasswordActivity){
		activity=settingPasswordActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			activity.patternView.clearPattern();
			activity.patternCellCount=0;
			break;
		case 1:
			activity.patternView.clearPattern();
			activity.patternCellCount=0;
			break;
		case 2:
			activity.setResult(30, new Intent());
			activity.finish();
			break;
		default:
			break;
		}
	}
}
