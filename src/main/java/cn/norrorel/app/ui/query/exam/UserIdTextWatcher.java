/*
 * Refreshes the login dialog's user-id suggestions as the user types. Only onTextChanged does any
 * work. It snapshots the current saved logins and id list into the activity's stores and cursors,
 * then loads the saved logins whose ids match the typed text for the AAO source. From those it
 * rebuilds userIds and installs a new dropdown adapter. LoginUserSelectListener later restores the
 * snapshots and indexes userIds by the picked position.
 */
package cn.norrorel.app.ui.query.exam;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;

import cn.norrorel.app.model.LoginSource;
import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;

import java.util.Iterator;

final class UserIdTextWatcher implements TextWatcher {

    UserIdTextWatcher(ExamQueryResult result) {
        super();
        this.resultActivity = result;
    }

    final ExamQueryResult resultActivity;
    
    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        // Empty text returns before any store is created, so clearing the field leaves the
        // previous suggestions and stores in place.
        if (s == null || s.length() == 0)
            return;

        // The snapshots are taken before savedLogins is replaced, so they hold the state from the
        // previous keystroke.
        resultActivity.userIdMap = new KeyValueStore(resultActivity.savedLogins);
        resultActivity.userIdMapCursor = new ArrayHolder(resultActivity.userIdMap.createSnapshot());
        resultActivity.userIdList = new KeyValueStore(resultActivity.userIds);
        resultActivity.userIdListCursor = new ArrayHolder(resultActivity.userIdList.createSnapshot());

        resultActivity.savedLogins = resultActivity.accountService.findPasswords(s.toString(), LoginSource.AAO.toString());
        resultActivity.userIdMap.setState(resultActivity.savedLogins);

        // With no matches, userIds and the dropdown adapter keep their previous contents.
        if (resultActivity.savedLogins == null || resultActivity.savedLogins.isEmpty())
            return;

        Log.i("ExamQueryResult", "######onTextChanged######");
        // userIds follows the key set's iteration order, and the same array backs the adapter, so
        // a dropdown position maps straight to an index in userIds. For keys a and b iterated in
        // that order, picking row 1 selects b.
        Iterator ite = resultActivity.savedLogins.keySet().iterator();
        resultActivity.userIds =
                null;
        resultActivity.userIds =
                new String[resultActivity.savedLogins.keySet().size()];
        int i = 0;
        for (; ite.hasNext(); i++)
            resultActivity.userIds
                    [i] = (String)ite.next();

        resultActivity.userIdList.setState(resultActivity.savedLogins);
        resultActivity.suggestAdapter =
                new ArrayAdapter(resultActivity, android.R.layout.simple_dropdown_item_1line,
                        resultActivity.userIds);
        resultActivity.userIdInput.setAdapter(resultActivity.suggestAdapter);
    }
}
