/*
 * Fills the password field when the user picks a suggested user id. It restores the activity's
 * userIdToPassword and userIds from the snapshots UserIdTextWatcher took, then looks up the chosen
 * id by dropdown position and copies its stored password into the password input.
 */
package cn.norrorel.app.ui.tweet.lesson;

import android.view.View;
import android.widget.AdapterView;

import android.util.Log;

import java.util.HashMap;

final class UserIdItemClickListener implements AdapterView.OnItemClickListener
{
    final TodayLessonActivity activity;
    private boolean debugEnabled;
    
    UserIdItemClickListener(final TodayLessonActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // userIdKeyValues stays null until the text watcher has run once, so a pick before any
        // typing does nothing.
        if (this.activity.userIdKeyValues != null) {
            this.activity.userIdKeyValues.setState(this.activity.userIdArray.getSnapshot());
            this.activity.passwordValues.setState(this.activity.passwordArray.getSnapshot());
            this.activity.userIdToPassword = (HashMap)this.activity.userIdKeyValues.getState();
            this.activity.userIds = (String[])this.activity.passwordValues.getState();
            if (this.debugEnabled) {
                Log.d("cn.norrorel.app.ui.TodayLessonActivity", "onItemClick{" + this.activity.userIdToPassword + "}");
            }
            // The position must fall within the map's size, so with 2 saved ids only positions 0
            // and 1 are used. This relies on userIds having as many entries as the map.
            if (this.activity.userIdToPassword != null && !this.activity.userIdToPassword.isEmpty() && n >= 0 && n + 1 <= this.activity.userIdToPassword.size()) {
                final String onItemClick = this.activity.userIds[n];
                if (this.debugEnabled) {
                    Log.i("cn.norrorel.app.ui.TodayLessonActivity", "onItemSelected##################");
                    Log.d("cn.norrorel.app.ui.TodayLessonActivity", "{userID=" + onItemClick + " value=" + (String)this.activity.userIdToPassword.get((Object)onItemClick) + "}");
                }
                if (this.activity.passwordInput != null) {
                    this.activity.passwordInput.setText((CharSequence)this.activity.userIdToPassword.get((Object)onItemClick));
                }
            }
        }
    }
}
