/*
 * Closes the detail screen's popup when the back key arrives while it is showing, and clears the
 * activity's reference so later checks see no popup.
 */
package cn.norrorel.app.ui.tweet.play;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键响应
 */
final class BackKeyListener2 implements View.OnKeyListener {
	final PlayDetailActivity activity;
	
	BackKeyListener2(PlayDetailActivity inActivity){
		activity = inActivity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
		// Returning false lets the back key keep its normal handling even after the popup was
		// closed here.
		return false;
	}
}
