/*
 * Fills in the password when a username suggestion is picked, by looking up the id at the picked
 * position in the suggestion map.
 */
package cn.norrorel.app.ui.login;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class UserItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LoginActivity loginActivity;

    UserItemClickListener(LoginActivity loginactivity) {
        loginActivity = loginactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
    	if (loginActivity.userMapWrapper == null) {
			return;
		}
		// Each store is set back to its held snapshot, and userMap and userIdArray are then read
		// from the stores, so the lookup uses the state the stores return rather than the fields
		// as last written.
		loginActivity.userMapWrapper.setState(loginActivity.userMapKeyList.getSnapshot());
		loginActivity.userIdWrapper.setState(loginActivity.userIdValueList.getSnapshot());
		loginActivity.userMap = ((HashMap) loginActivity.userMapWrapper.getState());
		loginActivity.userIdArray = ((String[]) loginActivity.userIdWrapper.getState());
		if (loginActivity.debugMode) {
			// the map holds passwords, so only its keys are logged
			Log.d(loginActivity.TAG, "onItemClick{"
					+ (loginActivity.userMap == null ? null : loginActivity.userMap.keySet()) + "}");
		}
		if ((loginActivity.userMap == null) || loginActivity.userMap.isEmpty())
			return;
		// The position has to fall inside the map: with three saved logins, positions 0 to 2 pass
		// and 3 returns.
		if ((i < 0) || (i + 1 > loginActivity.userMap.size()))
			return;
		String userID = loginActivity.userIdArray[i];
		if (loginActivity.debugMode) {
			Log.i(loginActivity.TAG, "onItemSelected##################");
			Log.d(loginActivity.TAG, "{userID=" + userID + "}");
		}
		if (loginActivity.passwordView != null)
			loginActivity.passwordView.setText((CharSequence) loginActivity.userMap.get(userID));
    }
}
