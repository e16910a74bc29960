package cn.norrorel.app.ui.app.lib;

import cn.beyondme.widgets.ClearCallback;

final class BookDetailClearListener implements ClearCallback {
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
