/*
 * Clears the password field and moves focus to the user id field when the clear action fires;
 * nothing happens while passwordInput is null.
 */
package cn.norrorel.app.ui.app.lib;

import cn.beyondme.widgets.OnClearListener;

final class BookDetailClearListener implements OnClearListener {
	final BookDetail detail;
	BookDetailClearListener(BookDetail bookdetail){
		detail=bookdetail;
	}
	@Override
	public void onClear() {
		if (detail.passwordInput != null) {
			detail.passwordInput.setText("");
			detail.userIdInput.requestFocus();
			return;
		}
	}
}
