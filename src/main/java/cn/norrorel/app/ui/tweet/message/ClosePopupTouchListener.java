/*
 * Closes the popup menu on any touch on its layout and nulls MyMessageActivity.popupWindow so the
 * next title click recreates it.
 */
package cn.norrorel.app.ui.tweet.message;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击其他区域消除弹出菜单
 *
 */
final class ClosePopupTouchListener implements View.OnTouchListener {

	ClosePopupTouchListener(MyMessageActivity message) {
		activity = message;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (activity.popupWindow != null
				&& activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}

		// Returning false leaves the touch unconsumed for default handling.
		return false;
	}

	final MyMessageActivity activity;
}
