/*
 * Handles the result that VersionFetchThread posts. The result is dropped if a check dialog exists
 * but no longer shows. Message 1 carries an Update whose version code is compared with the owner's
 * current one. A newer version stores its download URL and log and shows the update dialog.
 * Otherwise, and only when myForceToUpdate is true, showCheckResult(0) follows a version that is
 * not newer, and showCheckResult(1) follows any other message.
 */
package cn.norrorel.app.util;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.model.Update;

final class UpdateCheckHandler extends Handler {
	final UpdateChecker owner;
	private final boolean myForceToUpdate;

	UpdateCheckHandler(UpdateChecker updatechecker, boolean myForceToUpdate
			) {
		owner = updatechecker;
		this.myForceToUpdate = myForceToUpdate;
	}

	@Override
	public final void handleMessage(Message message) {
		if (owner.checkDialog == null || owner.checkDialog.isShowing()) {
			if (myForceToUpdate && owner.checkDialog != null) {
				owner.checkDialog.dismiss();
				owner.setCheckDialog(null);
			}

			if (message.what == 1) {
				owner.versionInfo = (Update) message.obj;
				if (owner.versionInfo != null) {
					if (owner.currentVersionCode < owner.versionInfo.getVersionCode()) {
						owner.downloadUrl = owner.versionInfo.getDownloadUrl();
						owner.updateLog = owner.versionInfo.getUpdateLog();
						owner.showUpdateDialog();
					} else {
						if (myForceToUpdate) {
							owner.showCheckResult(0);
						}
					}
				}
			} else {
				if (myForceToUpdate) {
					owner.showCheckResult(1);
				}
			}
		}
	}
}
