/*
 * Dialog button listener that dismisses the dialog and then asks the shared ActivityStack to exit
 * the app, with the held activity as the context. The button index is ignored.
 */
package cn.norrorel.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import cn.norrorel.app.ActivityStack;

final class ClearCacheActivityListener implements
		DialogInterface.OnClickListener {

	private final Activity activity;

	ClearCacheActivityListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ActivityStack.getInstance().exitApp((Context) activity);
	}
}
