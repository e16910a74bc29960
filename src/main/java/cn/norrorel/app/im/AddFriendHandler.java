/*
 * Turns the result codes of AddEntryTask into toasts on the thread whose Looper was current when
 * this handler was built. Code 1 shows a success text, -1 shows a failure text, and other codes
 * are ignored.
 */
package cn.norrorel.app.im;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.util.UiUtils;

final class AddFriendHandler extends Handler {
	
	final ContactListManager manager;
	
	private final Context context;
	
	AddFriendHandler(ContactListManager manager, Context context) {
		super();
		this.manager = manager;
		this.context = context;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			UiUtils.showToast(context, "添加好友成功");
			break;

		case -1:
			UiUtils.showToast(context, "添加好友失败");
			break;
		}
	}
}
