/*
 * Keeps the activity's remaining-character label in step with the body editor, and only
 * onTextChanged does any work.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.text.Editable;
import android.text.TextWatcher;

final class ContentWatcher
	implements TextWatcher
{

	final EntertainmentPubActivity activity;

	ContentWatcher(EntertainmentPubActivity activity1)
	{
		super();
		activity = activity1;
	}

	public final void afterTextChanged(Editable s)
	{
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Uses the editor's full current length rather than the change counts, so typing, pasting
		// or deleting all give the same result. A body of 180 characters shows 20, and one of 205
		// shows -5 because nothing clamps the value.
		activity.wordCountText.setText((new StringBuilder(String.valueOf(200 - activity.contentEdit.getText().length()))).toString());
	}
}
