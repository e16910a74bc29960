/*
 * Saves a user id and password under the library login source off the UI thread. title carries the
 * user id and author the password, and a null bookService skips the save.
 */
package cn.norrorel.app.ui.app.lib;

import cn.norrorel.app.model.LoginSource;

final class BookDetailSaveRunnable implements Runnable {
	final BookDetailDialogListener outer;
	private final String title;
	private final String author;
	
	BookDetailSaveRunnable(BookDetailDialogListener outer, String title ,String author){
		this.outer=outer;
		this.title=title;
		this.author=author;
	}

	@Override
	public void run() {
		if(outer.detail.bookService!=null){
			outer.detail.bookService.savePassword(title,author,LoginSource.LIB.toString());
		}
	}
	
}
