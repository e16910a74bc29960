/*
 * Handles the book detail login dialog. The positive button reads the entered user id and
 * password, starts a login through the screen's session with its handler, and, if the save box is
 * checked, saves the credentials on a new thread.
 */
package cn.norrorel.app.ui.app.lib;

import android.content.Context;
import android.content.DialogInterface;

import cn.norrorel.app.R;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

final class BookDetailDialogListener implements DialogInterface.OnClickListener{
	
	final BookDetail detail ;
	
	BookDetailDialogListener(BookDetail bookdetail){
		detail =bookdetail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which==DialogInterface.BUTTON_POSITIVE){
			final String userId = detail.userIdInput.getText().toString();
			final String passwd = detail.passwordInput.getText().toString();
			// If either field is blank, a toast is shown and the dialog is not dismissed here.
			if(CommonUtils.isBlank(userId)||CommonUtils.isBlank(passwd)){
				UiUtils.showToast((Context) detail,R.string.input_can_not_be_null);
			}else{
				detail.session.login(detail.handler,userId,passwd);
				if(detail.savePasswordBox!=null&&detail.savePasswordBox.isChecked()){
					 new Thread(new BookDetailSaveRunnable(this,userId,passwd)
					 ).start();
				}
				dialog.dismiss();
			}
		}else{
			dialog.dismiss();
		}
	}

}
