/*
 * Acts on the activity's current state. After a too-short or mismatched drawing it waits three
 * seconds, then posts code 0 or 1 so the handler clears the view. After a matching confirmation it
 * saves firstPattern through PasswordStore and posts 2 on success or -1 on failure.
 */
package cn.norrorel.app.ui.settting;

import cn.norrorel.app.util.PasswordStore;

final class PatternCheckTask implements Runnable {

	final SettingPasswordActivity activity;
	
	PatternCheckTask(SettingPasswordActivity settingPasswordActivity){
		activity=settingPasswordActivity;
	}

	@Override
	public final void run() {
		if (activity.state == PatternState.ERROR) {
			try {
				// If the sleep is interrupted, nothing is posted, so the wrong pattern is not
				// cleared.
				Thread.sleep(3000);
				activity.handler.sendEmptyMessage(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else if(activity.state == PatternState.CONFIRM_ERROR){
			try {
				Thread.sleep(3000);
				activity.handler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else if(activity.state == PatternState.CONFIRM_FINISH){
			if(PasswordStore.savePassword(activity.firstPattern)){
				activity.handler.sendEmptyMessage(2);
			} else {
				activity.handler.sendEmptyMessage(-1);
			}
		}
	
	}
	
}
