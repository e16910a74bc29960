/*
 * Closes the activity's popup window when the back key arrives while the popup is showing, and
 * clears the field so later checks see no popup.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键监听器
 */
final class BackKeyListener implements View.OnKeyListener {
	final EntertainmentActivity activity;

	BackKeyListener(EntertainmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int i, KeyEvent keyEvent) {
		if (i == KeyEvent.KEYCODE_BACK && activity.popupWindow != null
				&& activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;

		}
		// Returning false leaves the key event unconsumed, so the normal back handling still runs.
		return false;
	}
}
