/*
 * Dialog button listener that saves the current text of contentEdit under TEMP_TWEET_KEY in the
 * activity's preferences and then closes the screen. When prefs is null nothing is saved, but the
 * screen still closes.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * 保存草稿选项监听器
 */
final class SaveDraftClickListener implements DialogInterface.OnClickListener {
	final ActivityReprintEntertainment activity;

	SaveDraftClickListener(ActivityReprintEntertainment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		if (activity.prefs != null) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("TEMP_TWEET_KEY", activity.contentEdit.getText().toString());
			// commit() writes synchronously, so the draft is stored before onDestroy runs.
			editor.commit();
		}

		activity.onDestroy();
	}
}
