package cn.norrorel.app.ui.tweet.enter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 外部触屏监听器
 */
final class OutsideTouchListener implements View.OnTouchListener {
	final EntertainmentActivity activity;

	OutsideTouchListener(EntertainmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Dismisses the popup and then drops it, so the next title tap rebuilds it.
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;

		}
		// Returns false so the touch is not consumed after the popup closes.
		return false;
	}
}
