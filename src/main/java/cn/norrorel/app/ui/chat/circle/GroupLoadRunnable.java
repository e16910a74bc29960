/*
 * Loads contact group names on a worker thread and posts them to GroupManager's handler. It posts
 * 1 if the account is not ready, 2 without network, 5 on any exception, and 3 with the name list
 * as the message object.
 */
package cn.norrorel.app.ui.chat.circle;

import android.os.Message;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.im.ContactListManager;

import java.util.ArrayList;
import java.util.List;

final class GroupLoadRunnable implements Runnable {

	final GroupManager manager;

	GroupLoadRunnable(final GroupManager gmanager) {
		this.manager = gmanager;
	}
	
	public final void run() {
		try {
			if (!AppContext.isAccountReady()) {
				manager.handler.sendEmptyMessage(1);
				return;
			}
			if (manager.appContext.isNetworkConnected()) {
					AppManagers.getDataCache();
					List<String> atemp = ContactListManager.getGroupNames();
					// A null or empty result is replaced by a one-item list holding the default
					// group name, so code 3 always carries at least one name.
					if (atemp == null || atemp.isEmpty()) {
						atemp = new ArrayList<String>();
						atemp.add(new String("我的好友"));
					}
					Log.d("GroupManager","obtain group success datas["+atemp+"]");
					final Message msg = manager.handler.obtainMessage();
					msg.what = 3;
					msg.obj = atemp;
					manager.handler.sendMessage(msg);
			} else {
				manager.handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(5);
		}
	}
}
