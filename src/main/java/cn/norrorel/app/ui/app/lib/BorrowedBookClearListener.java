/*
 * Clears the password field and moves focus to the user id field when the clear action fires;
 * nothing happens while passwordInput is null.
 */
package cn.norrorel.app.ui.app.lib;

import cn.beyondme.widgets.OnClearListener;

final class BorrowedBookClearListener implements OnClearListener{
	final BorrowedBook book;
	BorrowedBookClearListener(BorrowedBook borrowedbook){
		book=borrowedbook;
	}

	@Override
	public void onClear() {
		if(book.passwordInput!=null){
			book.passwordInput.setText("");
			book.userIdInput.requestFocus();
			return;
		}
	}
	
}
