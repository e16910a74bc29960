/*
 * Touch listener that closes the detail screen's popup when it is showing and clears the
 * activity's reference. It returns false so the touch still reaches the view.
 */
package cn.norrorel.app.ui.tweet.play;

import android.view.MotionEvent;
import android.view.View;

final class DismissOnTouchListener implements View.OnTouchListener {
	final PlayDetailActivity activity;
	
	DismissOnTouchListener(PlayDetailActivity inActivity){
		activity = inActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
		return false;
	}
}
