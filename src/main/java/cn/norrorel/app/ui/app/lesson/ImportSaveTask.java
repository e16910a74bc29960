/*
 * Runnable that ImportDialogListener starts on its own thread after an import with "save password"
 * checked. It stores the credentials through lessonService under the AAO source, skipping the save
 * when the service is null.
 */
package cn.norrorel.app.ui.app.lesson;

import cn.norrorel.app.model.LoginSource;

final class ImportSaveTask implements Runnable {
	final ImportDialogListener listener;
	private final String username;
	private final String password;

	ImportSaveTask(ImportDialogListener listener, String username, String password) {
		this.listener = listener;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void run() {
		if (listener.lessonDetail.lessonService != null) {
			listener.lessonDetail.lessonService.savePassword(username, password, LoginSource.AAO.toString());
		}
	}
}
