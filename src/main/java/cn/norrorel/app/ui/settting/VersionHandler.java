/*
 * Handles the what 1 message from VersionCheckTask. If the received versionCode is above the
 * installed package's, for example 12 against 11, it shows the new version name; otherwise it
 * shows the last_version string. Any other what, including 2, changes nothing.
 */
package cn.norrorel.app.ui.settting;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.R;
import cn.norrorel.app.model.Update;

final class VersionHandler extends Handler {

	final ActivityAboutUs activity;

	VersionHandler(ActivityAboutUs aboutUs) {
		activity = aboutUs;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				Update result = (Update) msg.obj;
				if (result.getVersionCode() > activity.packageInfo.versionCode) {
					activity.updateResultView.setText("检测到新版本:V "
							+ result.getVersionName());
				} else {
					activity.updateResultView
							.setText(R.string.last_version);
				}
			}
			break;
		default:
			break;
		}
	}

}
