/*
 * Positive button of the save-draft dialog: it stores the title, body and image paths, then runs
 * the activity's onDestroy cleanup.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.content.DialogInterface;

final class SaveDraftListener
	implements android.content.DialogInterface.OnClickListener
{

	final EntertainmentPubActivity activity;

	SaveDraftListener(EntertainmentPubActivity activity1)
	{
		super();
		activity = activity1;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.saveDraft();
		activity.onDestroy();
	}
}
