/*
 * Handles the borrowed book login dialog. The positive button reads the user id and password,
 * starts a login through the session with the screen's handler, and, if the save box is checked,
 * saves them on a new thread.
 */
package cn.norrorel.app.ui.app.lib;

import android.content.Context;
import android.content.DialogInterface;

import cn.norrorel.app.R;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

final class BorrowedBookDialogListener implements DialogInterface.OnClickListener{
	
	final BorrowedBook book;
	
	BorrowedBookDialogListener(BorrowedBook borrowedbook){
		book=borrowedbook;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which==DialogInterface.BUTTON_POSITIVE){
			final String userId = book.userIdInput.getText().toString();
			final String passwd = book.passwordInput.getText().toString();
			// If either field is blank, a toast is shown and the dialog is not dismissed here.
			if(CommonUtils.isBlank(userId)||CommonUtils.isBlank(passwd)){
				UiUtils.showToast((Context) book,R.string.input_can_not_be_null);
			}else{
				book.session.login(book.handler,userId,passwd);
				if(book.savePasswordBox!=null&&book.savePasswordBox.isChecked()){
					 new Thread(new BorrowedBookSaveRunnable(this,userId,passwd)).start();
				}
				dialog.dismiss();
			}
		}else{
			dialog.dismiss();
		}
	}
}
