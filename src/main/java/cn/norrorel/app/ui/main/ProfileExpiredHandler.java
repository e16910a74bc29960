/*
 * Any message at all, whatever its what or obj, opens the ProfileOutOfDate screen through
 * startActivityForResult with request code 147, so the activity gets the result under that code.
 */
package cn.norrorel.app.ui.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.ui.settting.ProfileOutOfDate;

final class ProfileExpiredHandler extends Handler {
	final MainActivity activity;

	ProfileExpiredHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent = new Intent(this.activity, ProfileOutOfDate.class);
		this.activity.startActivityForResult(intent, 147);
	}
}
