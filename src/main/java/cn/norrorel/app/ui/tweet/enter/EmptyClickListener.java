/*
 * Dialog button listener that does nothing on click; the stored activity is never read.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.content.DialogInterface;

/**
 * 空的选项监听器
 */
final class EmptyClickListener implements DialogInterface.OnClickListener {
	final EntertainmentDetailActivity activity;

	EmptyClickListener(EntertainmentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		// empty
	}
}
