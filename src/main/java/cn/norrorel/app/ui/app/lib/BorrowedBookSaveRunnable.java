/*
 * Saves a user id and password under the library login source off the UI thread. title carries the
 * user id and author the password, and a null bookService skips the save.
 */
package cn.norrorel.app.ui.app.lib;

import cn.norrorel.app.model.LoginSource;

final class BorrowedBookSaveRunnable implements Runnable{

	final BorrowedBookDialogListener parent;
	private final String title;
	private final String author;
	
	BorrowedBookSaveRunnable(BorrowedBookDialogListener dialogListener,String title,String author){
		parent=dialogListener;
		this.title=title;
		this.author=author;
	}
	
	@Override
	public void run() {
		if(parent.book.bookService!=null){
			parent.book.bookService.savePassword(title,author,LoginSource.LIB.toString());
		}
	}
	
}
