/*
 * Handles the confirm button of the dialog shown when the mobile number is tapped. With an account
 * ready it saves the number as a contact and dials it; otherwise it shows the not-logged-in toast.
 */
package cn.norrorel.app.ui.tweet.parttime;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class CallDialogListener implements DialogInterface.OnClickListener {
	final PartTimeJobDetailActivity activity;

	CallDialogListener(PartTimeJobDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!AppContext.isAccountReady()) {
			UiUtils.showToast((Context) this.activity, R.string.no_login);
		} else {
			// saveContact only starts a background thread, so the call begins without waiting for
			// the save to finish.
			this.activity.saveContact();
			Intent intent = new Intent();
			intent.setAction("android.intent.action.CALL");
			// The number dialled is the mobile number that was tapped and saved.
			intent.setData(Uri.parse("tel:"
					+ this.activity.mobileText.getText().toString()));
			this.activity.startActivity(intent);
		}
	}

}
