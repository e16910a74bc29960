/*
 * Applies PasswordCheckTask's codes on the thread that owns the handler, changing
 * PasswordCheckActivity's fields directly.
 */
package cn.norrorel.app.ui.updatepassword;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.R;

final class PasswordCheckHandler extends Handler {
	final PasswordCheckActivity activity;
	
	PasswordCheckHandler(PasswordCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// This runs after a wrong pattern's pause: it clears the pattern and counts the miss;
			// reaching maxFailures switches to TIMMING, disables input and starts the countdown
			// task.
			case 1:
				this.activity.patternView.clearPattern();
				this.activity.failCount++;
				if (this.activity.failCount == this.activity.maxFailures) {
					//the failure limit is reached
					this.activity.state = PasswordState.TIMMING;
					this.activity.patternView.disableInput();
					Thread timmingThread = new Thread(new PasswordCheckTask(this.activity));
					timmingThread.start();
				}
				break;
			case 2:
				this.activity.elapsedSeconds++;
				// Example: with timeoutSeconds 20, the first tick raises elapsedSeconds to 1 and
				// shows 19 between the two string parts.
				this.activity.messageView.setText(this.activity.getString(R.string.timing_part1) + (this.activity.timeoutSeconds - this.activity.elapsedSeconds) + this.activity.getString(R.string.timing_part2));
				break;
			case 3:
				// When the countdown ends, this restores the 20-second timeout, clears the failure
				// count, re-enables input and returns to GET_PWD.
				this.activity.timeoutSeconds = 20;
				this.activity.failCount = 0;
				this.activity.patternView.enableInput();
				this.activity.state = PasswordState.GET_PWD;
				this.activity.messageView.setText(this.activity.getString(R.string.input_pwd));
				break;
			case 4:
				this.activity.setResult(32, new Intent());
				this.activity.finish();
				break;
			default:
				;
		}
	}
	
	
	
}
