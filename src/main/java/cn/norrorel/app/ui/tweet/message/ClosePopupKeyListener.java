/*
 * Closes the activity's popup menu when the back key reaches the popup layout, and clears the
 * shared popupWindow field so the next title click builds a new popup.
 */
package cn.norrorel.app.ui.tweet.message;

import android.view.KeyEvent;
import android.view.View;

/**
 * 点击返回键消除弹出菜单
 */

final class ClosePopupKeyListener implements View.OnKeyListener {

	ClosePopupKeyListener(MyMessageActivity MyMessageActivity) {
		activity = MyMessageActivity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent keyevent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity.popupWindow != null
					&& activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
                activity.popupWindow = null;
			}
		}
		// Returning false leaves the key event unconsumed, so normal back handling still follows.
		return false;
	}

	final MyMessageActivity activity;
}
