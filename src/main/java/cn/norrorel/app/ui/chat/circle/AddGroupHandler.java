/*
 * Handles the add-group screen's result messages. Each message first closes the loading dialog.
 * Code 2 shows the success toast and calls onDestroy on the screen, code 3 shows the failure
 * toast, and other codes do nothing more.
 */
package cn.norrorel.app.ui.chat.circle;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class AddGroupHandler extends Handler {

	final AddGroup group;

	AddGroupHandler(final AddGroup addGroup) {
		this.group = addGroup;
	}
	
	public final void handleMessage(final Message msg) {
		if (group.loadingDialog != null) {
			group.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 2: {
			UiUtils.showToast(group, R.string.ca_chat_add_group_success);
			group.onDestroy();
			break;
		}
		case 3: {
			UiUtils.showToast(group, R.string.ca_chat_add_group_failed);
			break;
		}
		default: {
			break;
		}
		}
	}
}
