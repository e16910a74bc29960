/*
 * Runs on the handler's thread and turns DownloadTask's messages into UI updates on UpdateChecker.
 * Message 1 redraws the progress bar and the "downloaded/total" text from fields the worker
 * writes. Message 2 closes the dialog and installs the APK. Message 0 closes the dialog and shows
 * an error toast.
 */
package cn.norrorel.app.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DownloadProgressHandler extends Handler {
	final UpdateChecker owner;

	DownloadProgressHandler(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: // '\001'
			owner.progressBar.setProgress(owner.progress);
			owner.progressText.setText((new StringBuilder(String.valueOf(owner.downloadedSize)))
					.append("/").append(owner.totalSize).toString());
			break;

		case 2: // '\002'
			owner.dialog.dismiss();
			owner.installApk();
			break;

		case 0: // '\0'
			owner.dialog.dismiss();
			Toast.makeText(owner.context, "无法下载安装文件，请检查SD卡是否挂载", 3000).show();
			break;
		}
	}
}
