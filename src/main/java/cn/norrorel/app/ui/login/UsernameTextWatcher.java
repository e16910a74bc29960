/*
 * Offers saved logins that match the username being typed. Each non-empty change snapshots the
 * current suggestion state, queries loginRecordStore for LOGIN-source logins matching the text,
 * and rebuilds the dropdown from the result.
 */
package cn.norrorel.app.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;

import cn.norrorel.app.model.LoginSource;
import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;

import java.util.Iterator;
import java.util.Set;

final class UsernameTextWatcher implements TextWatcher {
    final LoginActivity loginActivity;
    private ArrayAdapter adapter;

    UsernameTextWatcher(LoginActivity loginactivity) {
        loginActivity = loginactivity;
        
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    	// Clearing the field leaves the previous suggestions and snapshots as they were.
    	if ((charsequence == null) || (charsequence.length() == 0))
			return;
		if (loginActivity.debugMode) {
			// the map holds passwords, so only its keys are logged
			Log.d(loginActivity.TAG, "onTextChanged{"
					+ (loginActivity.userMap == null ? null : loginActivity.userMap.keySet()) + "}");
		}
		// keep the previous suggestion state so a clicked item can be matched to it
		loginActivity.userMapWrapper = new KeyValueStore(loginActivity.userMap);
		// The snapshots are taken before userMap is replaced, so they hold the state from the
		// previous keystroke.
		loginActivity.userMapKeyList = new ArrayHolder(loginActivity.userMapWrapper.createSnapshot());
		loginActivity.userIdWrapper = new KeyValueStore(loginActivity.userIdArray);
		loginActivity.userIdValueList = new ArrayHolder(loginActivity.userIdWrapper.createSnapshot());
		loginActivity.userMap = loginActivity.loginRecordStore.findPasswords(charsequence.toString(), LoginSource.LOGIN.toString());
		loginActivity.userMapWrapper.setState(loginActivity.userMap);
		// With no match the method stops here, so userIdArray and the adapter keep their old
		// contents while userMap already holds the new result.
		if ((loginActivity.userMap == null) || loginActivity.userMap.isEmpty())
			return;
		if (loginActivity.debugMode) {
			Log.i(loginActivity.TAG, "######onTextChanged######");
		}
		Set keySet = loginActivity.userMap.keySet();
		Iterator iterator = keySet.iterator();
		loginActivity.userIdArray = null;
		// The array is rebuilt from the key set in its iteration order; for example, keys alice
		// and al give a two-element array.
		loginActivity.userIdArray = new String[keySet.size()];
		int index = 0;
		while (iterator.hasNext()) {
			loginActivity.userIdArray[index] = ((String) iterator.next());
			index++;
		}
		loginActivity.userIdWrapper.setState(loginActivity.userMap);

        // The adapter shows userIdArray in the same order, so a dropdown position equals an index
        // into that array, which UserItemClickListener relies on.
        adapter = new ArrayAdapter(loginActivity, 
        		android.R.layout.simple_dropdown_item_1line, 
        		loginActivity.userIdArray);
        loginActivity.usernameView.setAdapter(adapter);
    }
}
