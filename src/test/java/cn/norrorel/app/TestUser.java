/*
 * Builds a UserBean for the given login id and puts it in the static AppContext.currentUser,
 * without contacting any server.
 */
package cn.norrorel.app;

import cn.norrorel.app.model.ResultCode;
import cn.norrorel.app.model.UserBean;

/** Makes a seed user the app's current user, logged in as far as the app can tell. */
public final class TestUser {

	public static UserBean ready(String loginId) {
		UserBean user = new UserBean();
		user.setLoginId(loginId);
		user.setResultState(new ResultCode(1));
		AppContext.currentUser = user;
		return user;
	}
}
