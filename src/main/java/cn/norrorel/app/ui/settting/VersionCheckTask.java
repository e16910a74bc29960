/*
 * Asks ApiClient for update info and posts the outcome to the activity's aboutHelper: what 1
 * carries the Update, and what 2 marks an AppException. A null result returns early, so no message
 * is posted.
 */
package cn.norrorel.app.ui.settting;

import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.Update;

final class VersionCheckTask implements Runnable {

	final ActivityAboutUs activity;

	VersionCheckTask(ActivityAboutUs aboutUs) {
		activity = aboutUs;
	}

	@Override
	public final void run() {
		Message msg = activity.aboutHelper.obtainMessage();
		try {
			Update result = ApiClient.checkUpdate();
			if (result == null) {
				return;
			} else {
				msg.what = 1;
				msg.obj = result;
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = 2;
		}
		activity.aboutHelper.sendMessage(msg);
	}

}
