/*
 * Negative button of the save-draft dialog: it blanks every stored draft key and then runs the
 * activity's onDestroy cleanup of the timer and the location binding.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.content.DialogInterface;

final class DiscardDraftListener
	implements android.content.DialogInterface.OnClickListener
{

	final EntertainmentPubActivity activity;

	DiscardDraftListener(EntertainmentPubActivity activity1)
	{
		super();
		activity = activity1;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.clearDraft();
		activity.onDestroy();
	}
}
