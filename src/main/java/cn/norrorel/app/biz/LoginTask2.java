/*
 * Logs in through the shared static LessonBiz.service and reports 125 on success or -125 with a
 * message. Success is judged by LessonBiz.isServiceReady after the call, not by anything login
 * returns, and an exception gives the same -125 message.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class LoginTask2 implements Runnable {

	final LessonBiz lessonBiz;
	private final String password;
	private final String userName;
	private final Handler handler;

	LoginTask2(LessonBiz lessonBiz, Handler handler, String userName,
			String password) {
		this.lessonBiz = lessonBiz;
		this.handler = handler;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public void run() {
		// Renames the running thread, e.g. to thread#class cn.norrorel.app.biz.LessonBiz#login,
		// because Class.toString prefixes "class ".
		Thread.currentThread().setName(
				"thread#" + String.valueOf(LessonBiz.class)
						+ "#login");
		Message msg = handler.obtainMessage();
		try {
			LessonBiz.service.login(userName, password);
			if (!LessonBiz.isServiceReady()) {
				msg.what = -125;
				msg.obj = "登录失败,请检查您的用户名或者密码是否正确";
				handler.sendMessage(msg);
			} else {
				msg.what = 125;
				msg.obj = "登录成功";
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AAOBiz", "login exception{" + e.getMessage() + "}");
			msg.what = -125;
			msg.obj = "登录失败,请检查您的用户名或者密码是否正确";
			handler.sendMessage(msg);
		}
	}
}
