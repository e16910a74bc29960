/*
 * Library login task run by BookBiz.login. It rejects blank credentials, then calls getResult and
 * login on the shared service. It judges success by isLoggedIn afterwards, not by any return
 * value. It sends exactly one Message on every path: 137 on success, -137 for blank input, a
 * failed login or any exception.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.util.CommonUtils;

/**
 * Holds the handler and credentials for one login attempt; each run sends its one result message
 * through that handler.
 */
final class LoginTask implements Runnable {

	private final Handler handler;
	private final String password;
	private final String account;
	/**
	 * Obtained at the start of run so the catch block can still send it.
	 */
	private Message msg = null;
	final BookBiz biz;

	/**
	 * Parameters arrive as password then name, matching the call in BookBiz.login.
	 */
	LoginTask(BookBiz bizobj, Handler fh, String pass, String name) {
		this.biz = bizobj;
		handler = fh;
		password = pass;
		account = name;
	}

	public final void run() {
		// Renames the worker thread to the same name BookBiz.login already gives it.
		Thread.currentThread().setName(
				"thread#" + LessonBiz.class + "#login");
		// 获取处理程序
		final Handler fhandler = handler;
		// Obtained before the try so every exit path, including exceptions, can send it.
		msg = fhandler.obtainMessage();
		try {
			String fpass = password;
			String fname = account;
			// A blank password or name is checked before any service call, so no network work is
			// done.
			if (CommonUtils.isBlank(fpass) || CommonUtils.isBlank(fname)) {
				msg.what = -137;
				msg.obj = "初始化错误";
				fhandler.sendMessage(msg);
			} else {
				// 对bookService的初始化操作
				BookBiz.bookService.getResult();
				// 对bookService的实例进行登录操作
				BookBiz.bookService.login(fname, fpass);
				// Success is read from the shared service's logged-in state after the login call.
				if (!(biz.isLoggedIn())) {
					msg.what = -137;
					msg.obj = "登录失败,请检查您的用户名或者密码是否正确";
					fhandler.sendMessage(msg);
				} else {
					msg.what = 137;
					msg.obj = "登录成功";
					fhandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// Exceptions get the same -137 code and text as a wrong password, so the UI cannot
			// tell them apart.
			e.printStackTrace();
			Log.e("BookBiz", "login exception{" + e.getMessage() + "}");
			// 发送消息
			msg.what = -137;
			msg.obj = "登录失败,请检查您的用户名或者密码是否正确";
			fhandler.sendMessage(msg);
		}
	}
}
