/*
 * Closes the borrowed book screen's popup window when the view it is set on is clicked.
 */
package cn.norrorel.app.ui.app.lib;

import android.view.View;

final class BorrowedBookClickListener implements View.OnClickListener {
	final BorrowedBook book;
	BorrowedBookClickListener(BorrowedBook borrowedbook) {
		book=borrowedbook;
	}
	@Override
	public void onClick(View v) {
		book.dismissPopupWindow();
	}
}
