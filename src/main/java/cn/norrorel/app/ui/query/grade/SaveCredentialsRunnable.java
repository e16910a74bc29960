/*
 * Task that SaveDialogListener runs on its own thread. It stores one user id and password under
 * the AAO login source through the activity's gradeSource. The save is skipped when gradeSource is
 * null at run time.
 */
package cn.norrorel.app.ui.query.grade;

import cn.norrorel.app.model.LoginSource;

final class SaveCredentialsRunnable implements Runnable {
	private final String password;
	private final String userId;
	final SaveDialogListener owner;

	@Override
	public final void run() {
		if (owner.activity.gradeSource != null)
			owner.activity.gradeSource.savePassword(userId, password, LoginSource.AAO.toString()); 
	}

	SaveCredentialsRunnable(SaveDialogListener owner, String userId,
			String password) {
		this.owner = owner;
		this.userId = userId;
		this.password = password;
	}
}
