package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.util.CommonUtils;

import java.util.Date;

final class ContinueBorrowTask implements Runnable {

	private final Handler handler;
	private final String password;
	private final String account;
	private Message msg = null;
	final BookBiz biz;

	ContinueBorrowTask(BookBiz aThis, Handler fh, String password2,
			String username) {
		this.biz = aThis;
		this.handler = fh;
		password = password2;
		account = username;
	}

	/**
	 * Login is checked before the credentials: 0 if not logged in, -139 for blank credentials or
	 * any exception (with the library's message when it refuses), 139 with the Date from getDate
	 * in obj.
	 */
	public final void run() {
		final Handler fhandler = handler;
		msg = fhandler.obtainMessage();
		try {
			if (!(biz.isLoggedIn())) {
				msg.what = 0;
				msg.obj = "当前未登录到图书馆";
				fhandler.sendMessage(msg);
			} else {
				String fpass = password;
				String fname = account;
				if (CommonUtils.isBlank(fpass) || CommonUtils.isBlank(fname)) {
					msg.what = -139;
					msg.obj = "初始化错误";
					fhandler.sendMessage(msg);
				} else {
					Date respDate = BookBiz.bookService.getDate(fname, fpass);
					msg.what = 139;
					msg.obj = respDate;
					fhandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("BookBiz",
					"continueBorrowBook exception{" + e.getMessage() + "}");
			msg.what = -139;
			msg.obj = e instanceof IllegalStateException ? e.getMessage() : "续借图书失败";
			fhandler.sendMessage(msg);
		}
	}
}
