/*
 * Handles the codes posted by FriendAddRunnable. Every message closes the loading dialog first.
 * Codes 1, 2, 4, 5 and 6 show a no-data toast carrying the code, and code 3 reports that the
 * request was sent and calls onDestroy on the screen.
 */
package cn.norrorel.app.ui.chat.circle;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.util.UiUtils;

/** 
 * 好友添加界面的信息处理 
 */
final class FriendAddHandler extends Handler {
	
	final UserManager manager;

	/** 保证私有 */
	private FriendAddHandler(final UserManager umanager) {
		this.manager = umanager;
	}

	/**
	 * The byte argument is ignored and only reaches the private constructor.
	 */
	FriendAddHandler(final UserManager umanager, byte unused) {
		this(umanager);
	}

	public final void handleMessage(Message msg) {
		if (manager.loadingDialog != null) {
			manager.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 1:
		case 2:
		case 4:
		case 5:
		case 6: {
			// The code is formatted in decimal, padded to two digits, so what 5 gives 0x05.
			String log = "0x" + String.format("%1$,02d", Integer.valueOf(msg.what));
			UiUtils.showToast(manager, "抱歉,没有可用数据,请点击刷新重试.code[" + log + "]");
			break;
		}
		case 3: {
			UiUtils.showToast(manager, "添加好友请求已经发出,请等待好友回复");
			manager.onDestroy();
			break;
		}
		default:
			break;
		}
	}
}
