/*
 * Drives the user id autocomplete. On each non-empty change it snapshots the current id map and id
 * array, then looks up saved AAO passwords whose ids match the typed text. It rebuilds userIds
 * from the result and installs a fresh dropdown adapter over it, and UserIdItemClickListener later
 * reads the snapshots and userIds by position.
 */
package cn.norrorel.app.ui.tweet.lesson;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import cn.norrorel.app.model.LoginSource;
import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;

import android.util.Log;

import java.util.Iterator;
import java.util.Set;

final class UserIdTextWatcher implements TextWatcher
{
    final TodayLessonActivity activity;
    private ArrayAdapter suggestionAdapter;
    private boolean debugEnabled;
    
    UserIdTextWatcher(final TodayLessonActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
    
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        // Empty text is ignored, so clearing the field leaves the previous suggestions and map in
        // place.
        if (charSequence == null || charSequence.length() == 0) {
            return;
        }
        if (this.debugEnabled) {
            Log.d("cn.norrorel.app.ui.TodayLessonActivity", "onTextChanged{" + this.activity.userIdToPassword + "}");
        }
        // The snapshots are taken from the previous map and array before the new lookup below
        // overwrites them.
        this.activity.userIdKeyValues = new KeyValueStore(this.activity.userIdToPassword);
        this.activity.userIdArray = new ArrayHolder(this.activity.userIdKeyValues.createSnapshot());
        this.activity.passwordValues = new KeyValueStore(this.activity.userIds);
        this.activity.passwordArray = new ArrayHolder(this.activity.passwordValues.createSnapshot());
        // findPasswords receives the whole typed text and the AAO source; the provider decides
        // what counts as a match.
        this.activity.userIdToPassword = this.activity.credentialProvider.findPasswords(charSequence.toString(), LoginSource.AAO.toString());
        this.activity.userIdKeyValues.setState(this.activity.userIdToPassword);
        // With no match, the method returns before userIds and the adapter are rebuilt.
        if (this.activity.userIdToPassword == null || this.activity.userIdToPassword.isEmpty()) {
            return;
        }
        if (this.debugEnabled) {
            Log.i("cn.norrorel.app.ui.TodayLessonActivity", "######onTextChanged######");
        }
        // userIds is filled in the key set's iteration order, and the same array backs the
        // adapter, so dropdown position n maps to userIds[n]. For example, two keys give a
        // 2-element array.
        final Set keySet = this.activity.userIdToPassword.keySet();
        final Iterator iterator = keySet.iterator();
        this.activity.userIds = null;
        this.activity.userIds = new String[keySet.size()];
        int n4 = 0;
        while (iterator.hasNext()) {
            this.activity.userIds[n4] = (String)iterator.next();
            ++n4;
        }
        this.activity.passwordValues.setState(this.activity.userIdToPassword);
        // A new ArrayAdapter replaces the old one on each change; simple_dropdown_item_1line shows
        // one id per row.
        this.suggestionAdapter = new ArrayAdapter<String>(this.activity, android.R.layout.simple_dropdown_item_1line, this.activity.userIds);
        this.activity.userIdInput.setAdapter(this.suggestionAdapter);
    }
}
