/*
 * Performs the slow or timed work of the activity's current state off the main thread and reports
 * it to the activity's handler as a message code.
 */
package cn.norrorel.app.ui.updatepassword;

final class PasswordCheckTask implements Runnable {
	final PasswordCheckActivity activity;
	
	PasswordCheckTask(PasswordCheckActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		if (this.activity.state == PasswordState.GET_PWD) {
			this.activity.storedPassword = this.activity.passwordStorage.getPassword();
			// The handler has no branch for 0, so only the loaded storedPassword matters here.
			this.activity.handler.sendEmptyMessage(0);
		} else if (this.activity.state == PasswordState.PWD_ERROR) {
			try {
				Thread.sleep(2000);
				this.activity.handler.sendEmptyMessage(1);
			} catch (InterruptedException e) {}
		} else if (this.activity.state == PasswordState.TIMMING) {
			// The loop depends on the handler raising elapsedSeconds for each message 2 sent from
			// here.
			while (this.activity.elapsedSeconds < this.activity.timeoutSeconds) {
				try {
					Thread.sleep(1000);
					this.activity.handler.sendEmptyMessage(2);
				} catch (InterruptedException e) {}
			}
			this.activity.handler.sendEmptyMessage(3);
		} else if (this.activity.state == PasswordState.PWD_CORRECT) {
			this.activity.handler.sendEmptyMessage(4);
		}
	}
}
