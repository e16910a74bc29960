package cn.norrorel.app.ui.main;

import android.os.Handler;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.model.ResultCode;
import cn.norrorel.app.model.UserBean;

/**
 * refresh current user thread.
 * @member activity: MainActivity.
 * @member handler: activity uiHandler.
 */
final class RefreshUserTask implements Runnable {

	final MainActivity activity;
	private final Handler handler;
	RefreshUserTask(MainActivity activity, Handler handler){
		this.activity = activity;
		this.handler=handler;
	}
	@Override
	public final void run() {
		try {
			Log.d("MainActivity", "get user info");
			// login
			UserBean user = UserSession.login(
					AppContext.currentUser.getLoginId(), 
					AppContext.currentUser.getPassword());
			// A null user, or a code that is neither 1 nor a login error, leaves currentUser
			// unchanged.
			if (null != user) {
				if (user.getResultState().getCode() == 1) {
					user.markDone(true); 
					// The password and the local preferences (lock, remind interval, notify, start
					// and end time, sound, menu animation, chat status, grade password set and
					// enabled) are carried over from the current user before it is replaced.
					user.setPassword(AppContext.currentUser.getPassword());
					user.setLocked(AppContext.currentUser.isLocked());
					user.setRemindInterval(AppContext.currentUser
							.getRemindInterval());
					user.setNotify(AppContext.currentUser.isNotify());
					user.setStartHour(AppContext.currentUser.getStartHour());
					user.setStartMinute(AppContext.currentUser.getStartMinute());
					user.setEndHour(AppContext.currentUser.getEndHour());
					user.setEndMinute(AppContext.currentUser.getEndMinute());
					user.setVoice(AppContext.currentUser.isVoice());
					user.setMenuPosition(AppContext.currentUser.getMenuPosition());
					user.setLevel(AppContext.currentUser.getLevel());
					user.setHaveSetGradePassword(AppContext.currentUser.isHaveSetGradePassword());
					user.setGradePasswordEnabled(AppContext.currentUser.isGradePasswordEnabled());
					// Replaced before saving, so the saved session and currentUser are the same
					// object.
					AppContext.currentUser = user;
					UserSession.saveUserSession(user, activity.appContext);
				} else if (ResultCode.isLoginError(user.getResultState()
						.getCode())) {// re-login error code
					user.markDone(true);
					// The result code becomes msg.what, so the handler must handle each login
					// error code.
					handler.sendEmptyMessage(user.getResultState().getCode());
				}
			}
		} catch (Exception e) {
			// Exceptions are only printed.
			e.printStackTrace();
		}
	}
}
