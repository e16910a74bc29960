/*
 * Shows a toast reporting a file transfer failure, with the exception's message formatted into the
 * transfer-exception string resource.
 */
package cn.norrorel.app.ui.chat.circle;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class TransferExceptionRunnable implements Runnable {

	final ChatActivity activity;
	
	private final Exception exception;
	
	TransferExceptionRunnable(final ChatActivity chatActivity,final Exception e) {
		this.activity = chatActivity;
		this.exception = e;
	}
	
	public final void run() {
		UiUtils.showToast(
			activity,
			String.format(
				activity.getString(R.string.ca_transfile_exception),
				exception.getMessage()
			)
		);
	}

}
