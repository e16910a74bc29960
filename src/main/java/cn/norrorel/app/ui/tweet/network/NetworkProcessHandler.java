/*
 * Handles the result that SubmitTask posts, on the UI thread. It first dismisses any loading
 * dialog, then toasts failure for 0, or toasts success for 1 and calls onDestroy on the form.
 * Other values only dismiss the dialog.
 */
package cn.norrorel.app.ui.tweet.network;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

/**
 * 异步处理控件的处理类
 * 
 */
final class NetworkProcessHandler extends Handler {
	/**
	 * 绑定的上一级
	 */
	final NetworkProcess process;

	NetworkProcessHandler(NetworkProcess process) {
		super();
		this.process = process;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.process.loadingDialog != null) {
			this.process.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			UiUtils.showToast(this.process, R.string.ca_commit_failed);
			break;
		case 1:
			UiUtils.showToast(this.process, R.string.ca_network_process_success);
			this.process.onDestroy();
			break;
		}
	}
}
