/*
 * Task run by BookBiz.queryBorrowedBooks that fetches the current user's borrow records from the
 * shared library service. It sends one Message: 0 when not logged in, 138 with the record list on
 * success, or -138 on any exception.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

/**
 * Each run sends exactly one result message to the handler.
 */
final class QueryBorrowedBooksTask implements Runnable {
	private final Handler handler;
	private Message msg = null;
	final BookBiz biz;

	QueryBorrowedBooksTask(BookBiz bizobj, Handler fh) {
		this.biz = bizobj;
		this.handler = fh;
	}

	/**
	 * The login check comes first, so a logged-out user never reaches getRecords.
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
				// The raw list from getRecords is sent as msg.obj unchanged; its element type is
				// not checked here.
				List records = BookBiz.bookService.getRecords();
				msg.what = 138;
				msg.obj = records;
				fhandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("BookBiz",
					"queryBowrrowedBooks exception{" + e.getMessage() + "}");
			// Every exception maps to -138 with a fixed text; the detail goes only to the log.
			msg.what = -138;
			msg.obj = "获取借阅列表失败";
			fhandler.sendMessage(msg);
		}
	}
}
