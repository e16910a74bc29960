/*
 * Keeps PlayPubActivity's counter showing how many of the 300 characters remain.
 */
package cn.norrorel.app.ui.tweet.play;

import android.text.Editable;
import android.text.TextWatcher;

final class CounterTextWatcher implements TextWatcher {
	private final PlayPubActivity activity;

	CounterTextWatcher(PlayPubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable text) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence text,
			final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence text, final int start,
			final int before, final int count) {
		// Reads the whole editor text rather than the count argument, so typed, pasted and deleted
		// text are handled alike. With 312 characters the counter shows -12, because nothing stops
		// the value at zero.
		activity.countText.setText(String.valueOf(300 - activity.contentEditor.getText().length()));
	}
}
