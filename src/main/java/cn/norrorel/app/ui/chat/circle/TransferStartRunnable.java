/*
 * Shows a toast saying that a file transfer has started, using the start-transfer string resource.
 */
package cn.norrorel.app.ui.chat.circle;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class TransferStartRunnable implements Runnable {

	final ChatActivity activity;
	
	TransferStartRunnable(final ChatActivity chatActivity) {
		this.activity = chatActivity;
	}
	
	public final void run() {
		UiUtils.showToast(activity, R.string.ca_start_transfer_file);
	}

}
