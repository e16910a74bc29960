/*
 * Calls ApiClient.checkUpdate on a background thread and always posts one message to the given
 * handler. On success the message has what 1 and carries the Update. On AppException a new Message
 * keeps its default what of 0 and no obj, which UpdateCheckHandler treats as a failed check.
 */
package cn.norrorel.app.util;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.Update;

final class VersionFetchThread extends Thread {
	final UpdateChecker owner;
	private final Handler handler;

	VersionFetchThread(UpdateChecker updatechecker, Handler handler) {
		owner = updatechecker;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message message = new Message();

		try {
			Update result = ApiClient
					.checkUpdate();
			message.what = 1;
			message.obj = result;
		} catch (AppException e) {
			e.printStackTrace();
		}

		handler.sendMessage(message);
	}
}
