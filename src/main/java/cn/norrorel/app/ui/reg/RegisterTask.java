/*
 * Runs the registration call off the UI thread and reports its outcome as a message to the
 * handler. A user whose result code is 1 gets the typed password and a done mark, is saved through
 * UserSession with the activity's AppContext, and is sent as the OK payload. Any other result code
 * is sent boxed with CODE_REG_INVALID_INPUT, and an exception sends CODE_REG_CONNETION_OFFLINE
 * with no payload.
 */
package cn.norrorel.app.ui.reg;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.model.UserBean;

/**
 * 注册线程，注册新用户调用过程中的异步处理线程，执行注册操作后会向Handler传递三种状态之一， 异常处理和Toast提示均在handleMessage方法中进行执行
 * 服务器注册过程中可能触发的Handler执行逻辑：
 * <p>
 * 注册成功：CODE_REG_CONNETION_OK
 * <p>
 * 服务器返回错误码：CODE_REG_INVALID_INPUT
 * <p>
 * 其他故障：CODE_REG_CONNETION_OFFLINE
 */
final class RegisterTask implements Runnable {

	/**
	 * Only used for its appContext when saving the session.
	 */
	final RegisterNextActivity activity;
	private final String username;
	private final String idCard;
	private final String nickname;
	private final String password;
	private final Handler handler;

	/**
	 * Parameter order puts password before idCard, unlike the field order, so callers must match
	 * it.
	 */
	RegisterTask(RegisterNextActivity activity, Handler handler, String username, String password, String idCard,
			String nickname) {
		this.activity = activity;
		this.handler = handler;
		this.username = username;
		this.password = password;
		this.idCard = idCard;
		this.nickname = nickname;
	}

	@Override
	public final void run() {
		// Obtained before the call so the same message serves whichever branch runs.
		Message message = handler.obtainMessage();

		try {
			UserBean user = UserSession.loginWithDetails(username, password, idCard, nickname);
			if (user != null && user.getResultState().getCode() == 1) {
				// 保存用户输入的密码
				user.setPassword(this.password);
				user.markDone(true);
				// 保存用户信息
				UserSession.saveUserSession(user, activity.appContext);
				// 发送用户注册成功消息通知
				message.what = RegisterTask.CODE_REG_CONNETION_OK;
				message.obj = user;
				// Success is posted after the session is saved, so the message is sent only once.
				handler.sendMessage(message);
			} else {
				// obj carries the raw result code, which RegisterResultHandler maps to text.
				message.obj = user.getResultState().getCode();
				message.what = RegisterTask.CODE_REG_INVALID_INPUT;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			message.what = RegisterTask.CODE_REG_CONNETION_OFFLINE;
			handler.sendMessage(message);
		}
	}

	/**
	 * Codes matched by RegisterResultHandler's switch; they must stay distinct from each other.
	 */
	static final int CODE_REG_INVALID_INPUT = -11;
	static final int CODE_REG_CONNETION_OFFLINE = -1;
	static final int CODE_REG_CONNETION_OK = 11;
}
