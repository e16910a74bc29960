/*
 * Dialog button listener that leaves the reprint screen without saving a draft by calling the
 * activity's onDestroy directly, whichever button index is passed.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.content.DialogInterface;

/**
 * 不保存草稿选项监听器
 */
final class CloseClickListener implements DialogInterface.OnClickListener {
	final ActivityReprintEntertainment activity;

	CloseClickListener(ActivityReprintEntertainment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.onDestroy();
	}
}
