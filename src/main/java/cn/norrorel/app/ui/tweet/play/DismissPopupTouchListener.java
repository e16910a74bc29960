/*
 * Closes PlayActivity's popup on any touch while it is showing and clears the field. Returning
 * false leaves the touch unconsumed, so the touched view still handles it.
 */
package cn.norrorel.app.ui.tweet.play;

import android.view.MotionEvent;
import android.view.View;

final class DismissPopupTouchListener implements View.OnTouchListener {
	private final PlayActivity activity;

	DismissPopupTouchListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
		return false;
	}
}
