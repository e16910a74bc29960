/*
 * Runs on a worker thread, asks UserSession.fetchStatusCode about the username and ID suffix, and
 * maps the code onto a message for CheckUser's handler.
 */
package cn.norrorel.app.ui.updatepassword;

import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.UserSession;

import android.util.Log;

final class CheckUserTask implements Runnable {
	
	private final String username;
	private final String idCardSuffix;
	final CheckUser checkUser;
	
	CheckUserTask(CheckUser activity, String name, String suffix) {
		this.checkUser = activity;
		this.username = name;
		this.idCardSuffix = suffix;
	}

	/**
	 * check the user and send the status code to the handler as a message
	 */
	@Override
	public final void run() {
		if (this.checkUser.debugLog) 	Log.d("CheckUser", "check user...");
		
		Message msg = this.checkUser.handler.obtainMessage();
		try {
			int statusCode = UserSession.fetchStatusCode(username, idCardSuffix);
			// Status 1 becomes what 1; status 2 or 3 becomes what 2 with a text in obj; any other
			// status gives what 2 with obj left null.
			if (statusCode == 1) {
				msg.what = 1;
			} else {
				if (statusCode == 2) {
					msg.obj = "对不起,没有此用户";
				} else if (statusCode == 3) {
					msg.obj = "身份证号后四位错误";
				}
				msg.what = 2;
			}
		} catch (AppException e) {
			e.printStackTrace();
			// CheckUserHandler has no branch for -1, so a failed lookup shows nothing.
			msg.what = -1;
		}
		this.checkUser.handler.sendMessage(msg);
	}

}
