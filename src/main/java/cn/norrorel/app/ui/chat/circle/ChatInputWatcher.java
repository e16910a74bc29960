/*
 * Keeps the send button enabled only while the message input holds text that is not blank,
 * rechecking the whole field on every change; the other two callbacks do nothing.
 */
package cn.norrorel.app.ui.chat.circle;

import android.text.Editable;
import android.text.TextWatcher;

import cn.norrorel.app.util.CommonUtils;

final class ChatInputWatcher implements TextWatcher {

	final ChatActivity activity;

	ChatInputWatcher(final ChatActivity chatActivity) {
		this.activity = chatActivity;
	}
	
	public final void afterTextChanged(final Editable editable) {}

	public final void beforeTextChanged(
		final CharSequence s, int start, int count, int after) {
	
	}

	public final void onTextChanged(
		final CharSequence s, int start, int before, int count) {
		// The field's full text is tested rather than the changed range s, so edits anywhere in
		// the field update the button the same way.
		if (activity.messageInput.length() > 0 && !CommonUtils.isBlank(activity.messageInput.getText().toString())) {
			activity.sendButton.setEnabled(true);
		} else {
			activity.sendButton.setEnabled(false);
		}
	}

}
