/*
 * When the chat input gains focus, both the operation grid and the emoji grid are hidden and the
 * soft keyboard is shown for that view; losing focus does nothing.
 */
package cn.norrorel.app.ui.chat.circle;

import android.view.View;

final class ChatFocusListener implements View.OnFocusChangeListener {

	final ChatActivity activity;

	ChatFocusListener(final ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	public final void onFocusChange(View v, boolean hasF) {
		if (hasF) {
			activity.operateGrid.setVisibility(View.GONE);
			activity.facesGrid.setVisibility(View.GONE);
			activity.inputMethodManager.showSoftInput(v, 0);
		}
	}
}
