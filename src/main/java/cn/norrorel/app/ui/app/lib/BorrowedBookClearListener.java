package cn.norrorel.app.ui.app.lib;

import cn.beyondme.widgets.ClearCallback;

final class BorrowedBookClearListener implements ClearCallback{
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
