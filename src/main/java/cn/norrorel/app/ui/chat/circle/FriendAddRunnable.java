/*
 * Sends a friend request on a worker thread and reports to the screen's handler. It posts 1 when
 * the account is not ready, 2 with no network, 3 after ChatClient.addUser returns, and 5 if
 * anything throws.
 */
package cn.norrorel.app.ui.chat.circle;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.im.ChatClient;

final class FriendAddRunnable implements Runnable {

	final UserManager manager;

	private final String username, note, groupName;

	FriendAddRunnable(final UserManager umanager, final String mUsername,
			final String mNote, final String mGroupName) {
		this.manager = umanager;
		this.username = mUsername;
		this.note = mNote;
		this.groupName = mGroupName;
	}

	public final void run() {
		try {
			if (!AppContext.isAccountReady()) {
				manager.handler.sendEmptyMessage(1);
				return;
			}
			if (manager.appContext.isNetworkConnected()) {
				// The single group name is wrapped in a one-element array for the call.
				ChatClient.addUser(username, note, new String[]{groupName});
				manager.handler.sendEmptyMessage(3);
			} else {
				manager.handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(5);
		}
	}
}
