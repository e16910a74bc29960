/*
 * Creates a roster group on a worker thread. The caller's handler gets 2 on success, or 3 on any
 * exception, including a missing connection.
 */
package cn.norrorel.app.im;

import android.os.Handler;

import cn.norrorel.app.api.AppManagers;

final class CreateGroupTask implements Runnable {
	final ContactListManager manager;
	
	private final String groupName;
	private final Handler handler;
	
	CreateGroupTask(ContactListManager manager, String groupName, Handler handler) {
		this.manager = manager;
		this.groupName = groupName;
		this.handler = handler;
	}
	
	@Override
    public final void run() {
		try {
			AppManagers.getXmppConnection().getRoster().createGroup(groupName);
			handler.sendEmptyMessage(2);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(3);
		}
	}
}
