/*
 * Clearing the username also empties the password, so a password filled from a suggestion does not
 * stay behind, and focus returns to the username.
 */
package cn.norrorel.app.ui.login;

import cn.beyondme.widgets.OnClearListener;

final class UsernameClearListener implements OnClearListener {
    final LoginActivity loginActivity;

    UsernameClearListener(LoginActivity loginactivity) {
        loginActivity = loginactivity;
    }

    @Override
    public final void onClear() {
    	if (loginActivity.passwordView != null) {
			loginActivity.passwordView.setText("");
			loginActivity.usernameView.requestFocus();
		}
    }
}
