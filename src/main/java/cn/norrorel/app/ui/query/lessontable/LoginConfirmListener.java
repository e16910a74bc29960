/*
 * Handles the login dialog. On the positive button it requires a non-blank account and password
 * and rejects any account other than the current user's. It then starts the record query through
 * the session and shows a loading message. When the save box is ticked, RemoteLoginTask stores the
 * credentials on a separate thread. Any other button just dismisses.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.content.Context;
import android.content.DialogInterface;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

final class LoginConfirmListener implements DialogInterface.OnClickListener{
	final MyLessonActivity activity;
	
	LoginConfirmListener(MyLessonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			String userId = activity.account.getText().toString();
			String password = activity.password.getText().toString();		
			if( !CommonUtils.isBlank(userId) && !CommonUtils.isBlank(password)){
                // Returns without calling dismiss, so the dialog is left for the user to correct
                // the account.
                if( !AppContext.currentUser.getLoginId()
                        .equals(userId)){
                	UiUtils.showToast(activity, "必须使用当前账号登录教务处!");
                	return;
                }
				activity.session.queryLessonRecord(activity.refreshHandler, userId, password);
				MyLessonActivity.showLoadMessage(activity, "登录中...");
				if( activity.savePasswordBox != null && activity.savePasswordBox.isChecked() ){
					new Thread(new RemoteLoginTask(this,userId,password)).start();
				}
				dialog.dismiss();
			}else UiUtils.showToast((Context) activity, R.string.input_can_not_be_null);		
		} else {
			dialog.dismiss();
		}
	}
}
