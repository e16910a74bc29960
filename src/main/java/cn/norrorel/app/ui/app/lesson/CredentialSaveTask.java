/*
 * Background job that LoginDialogListener starts on a new thread when "save password" is checked.
 * It stores the entered account and password through LessonDetail's lessonService under the AAO
 * login source, and does nothing if that service is null.
 */
package cn.norrorel.app.ui.app.lesson;

import cn.norrorel.app.model.LoginSource;

final class CredentialSaveTask implements Runnable {
	final LoginDialogListener listener;
	private final String username;
	private final String password;

	CredentialSaveTask(LoginDialogListener listener, String username,
			String password) {
		this.listener = listener;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void run() {
		if (listener.lessonDetail.lessonService != null) {
			listener.lessonDetail.lessonService.savePassword(username, password,
					LoginSource.AAO.toString());
		}
	}
}
