/*
 * Positive-button listener of the submit confirmation dialog; it reads the form fields of
 * NetworkProcess and passes them to submitReport.
 */
package cn.norrorel.app.ui.tweet.network;

import android.content.DialogInterface;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.util.CommonUtils;

/**
 * 点击确认的是侦听类
 * 
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
	/**
	 * 绑定的上一级
	 */
	final NetworkProcess process;

	ConfirmClickListener(NetworkProcess process) {
		this.process = process;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A blank phone field is sent as the fixed string 无. The type id is parsed from the tag
		// set in onActivityResult, which NetworkProcess.onClick has already checked is non-blank,
		// and AppContext.currentUser is read after the login check there.
		this.process.submitReport(AppContext.currentUser.getLoginId(),
				this.process.locationEdit.getText().toString(),
				this.process.contentEdit.getText().toString(),
				CommonUtils.isBlank(this.process.telEdit.getText().toString())?"无":this.process.telEdit.getText().toString(),
				this.process.mobileEdit.getText().toString(),
				this.process.contactEdit.getText().toString(),
				Integer.parseInt(this.process.typeEdit.getTag().toString()));
	}
}
