/*
 * Prepares a logged-in user for screen tests: it checks the credentials, marks the user done,
 * keeps the plain password on it, saves the session and makes that user current.
 */
package cn.norrorel.app.ui.main;

import android.content.Context;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.model.UserBean;

/** Logs a seed user in as LoginTask and LoginHandler do: the checked user, saved, made current. */
final class LoggedIn {

	static UserBean as(Context context, String loginId, String password) throws Exception {
		UserBean user = UserSession.login(loginId, password);
		user.markDone(true);
		user.setPassword(password);
		UserSession.saveUserSession(user, context);
		AppContext.currentUser = user;
		return user;
	}
}
