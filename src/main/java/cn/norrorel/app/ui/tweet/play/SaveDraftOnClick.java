/*
 * Dialog button handler that saves the current text and copy paths as the draft and then calls
 * PlayPubActivity's onDestroy.
 */
package cn.norrorel.app.ui.tweet.play;

import android.content.DialogInterface;

final class SaveDraftOnClick implements DialogInterface.OnClickListener {
	private final PlayPubActivity activity;

	SaveDraftOnClick(PlayPubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.saveDraft();
		activity.onDestroy();
	}
}
