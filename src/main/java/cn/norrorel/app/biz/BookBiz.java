/*
 * Starts library (book) operations on background threads. A single static ScheduleApi, taken from
 * LibrarySession by the first BookBiz constructed, is shared by every instance and by the task
 * classes. Each task reports its outcome to the caller's Handler as a Message whose what code
 * tells success from failure.
 */
package cn.norrorel.app.biz;

import android.os.Handler;

import cn.norrorel.app.api.LibrarySession;
import cn.norrorel.app.api.ScheduleApi;

/**
 * 图书馆业务相关的操作实现
 */
public final class BookBiz {

	/**
	 * Shared by all instances and read directly by the task classes; stays null until a BookBiz is
	 * constructed.
	 */
	static ScheduleApi bookService = null;

	private final String tag = "BookBiz";
	@SuppressWarnings("unused")
	private final boolean enabled = false;

	public BookBiz() {
		if (bookService == null)
			bookService = LibrarySession.getInstance();
	}

	/**
	 * Safe before any BookBiz exists: it returns false instead of touching the null service.
	 */
	public static boolean isLoggedIn() {
		if (bookService == null)
			return false;
		return bookService.isLoggedIn();
	}

	/**
	 * LoginTask takes the password before the name, the reverse of this method's parameter order.
	 * Results arrive as what = 137 or -137.
	 */
	public final void login(Handler handler, String name, String password) {
		(new Thread(new LoginTask(this, handler, password, name),
				LessonBiz.class + "#login")).start();
	}

	/**
	 * 获取当前用户的借阅列表
	 */
	public final void queryBorrowedBooks(Handler handler) {
		// Results arrive as what = 138 with the record list, 0 when not logged in, or -138 on
		// error.
		final Handler fh = handler;
		(new Thread(new QueryBorrowedBooksTask(this, fh), "thread#"
				+ LessonBiz.class + "#queryBowrrowedBooks")).start();
	}

	/**
	 * 用户试图续借一本书的信息
	 */
	public final void continueBorrowBook(Handler handler, String name, String password) {
		// The task receives the password before the name.
		final Handler fh = handler;
		final String n = name;
		final String p = password;
		(new Thread(new ContinueBorrowTask(this, fh, p, n), "thread#"
				+ LessonBiz.class + "#continueBorrowBook")).start();
	}
}
