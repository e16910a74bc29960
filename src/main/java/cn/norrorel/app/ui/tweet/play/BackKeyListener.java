/*
 * Listens for keys on PlayActivity and, when the back key arrives while its popup is showing,
 * dismisses the popup and clears the reference. It always returns false, so the key event still
 * reaches the other handlers.
 */
package cn.norrorel.app.ui.tweet.play;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	private final PlayActivity activity;

	BackKeyListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(final View view, final int keyCode,
			final KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.popupWindow != null
				&& activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
		return false;
	}
}
