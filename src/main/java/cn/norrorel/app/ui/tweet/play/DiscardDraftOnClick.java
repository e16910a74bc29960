/*
 * Dialog button handler that writes empty values over the saved draft and then calls
 * PlayPubActivity's onDestroy, which stops the location timer and unbinds the service.
 */
package cn.norrorel.app.ui.tweet.play;

import android.content.DialogInterface;

final class DiscardDraftOnClick implements DialogInterface.OnClickListener {
	private final PlayPubActivity activity;

	DiscardDraftOnClick(PlayPubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.clearDraft();
		activity.onDestroy();
	}
}
