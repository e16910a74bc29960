/*
 * Fills the password field when the user picks a suggested user id in the login dialog. It first
 * sets the activity's user-id stores back to the snapshots UserIdTextWatcher took and reads
 * savedLogins and userIds from them. It then looks up the password saved for the id at the picked
 * position. It acts only after the watcher has run, since userIdMap stays null until then.
 */
package cn.norrorel.app.ui.query.exam;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class LoginUserSelectListener implements AdapterView.OnItemClickListener {

    LoginUserSelectListener(ExamQueryResult result) {
        super();
        this.resultActivity = result;
    }

    final ExamQueryResult resultActivity;
    
    @Override
    public final void onItemClick(AdapterView<?> login, View userID, int position, long id) {
        /** 恢复已保存的帐号与密码，并将选中帐号的密码填入密码框 */
        if (resultActivity.userIdMap != null) {
            resultActivity.userIdMap.setState(resultActivity.userIdMapCursor.getSnapshot());
            resultActivity.userIdList.setState(resultActivity.userIdListCursor.getSnapshot());
            resultActivity.savedLogins = (HashMap)resultActivity.userIdMap.getState();
            resultActivity.userIds = (String[])resultActivity.userIdList.getState();

            if (resultActivity.savedLogins == null || resultActivity.savedLogins.isEmpty())
                return;

            int line = position;
            if (line < 0)
                return;

            // The position must index both structures: with two saved logins, positions 0 and 1
            // pass and position 2 returns.
            if (line + 1 > resultActivity.savedLogins.size())
                return;

            String tempUserID = null;
            // The id is taken from userIds by dropdown position, so userIds must be in the same
            // order as the adapter's rows.
            tempUserID = resultActivity.userIds[position];
            Log.i("ExamQueryResult", "onItemSelected" + "##################");
            Log.d("ExamQueryResult", "{userID=" + tempUserID + "}");

            // An id with no entry in savedLogins passes null here, which leaves the password field
            // empty.
            if (resultActivity.passwordInput != null)
                resultActivity.passwordInput.setText((CharSequence)resultActivity.savedLogins.get(tempUserID));
        }
    }
}
