package cn.norrorel.app.ui.app.lib;

import android.view.View;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class DeleteAllClickListener implements View.OnClickListener {
	final BorrowedBook book;
	DeleteAllClickListener(BorrowedBook borrowedbook){
		book=borrowedbook;
	}

	@Override
	public void onClick(View v) {
		// Closes the action popup, then asks for confirmation, with a fixed literal filling the
		// message's format placeholder.
		book.dismissPopupWindow();
		UiUtils.showConfirmDialog(R.string.app_name, String.format(book.getResources()
				.getString(R.string.ca_confirm_delete_all), "课程"),new NotLoggedInListener(this),book);
	}
}
