/*
 * Writes a group or friend to the logged-in user's database on a newly started thread that runs a
 * GroupSaveTask or FriendSaveTask.
 */
package cn.norrorel.app.database;

import android.content.Context;

import cn.norrorel.app.model.GroupBean;
import cn.norrorel.app.model.ResultHolder;

public final class AsyncSaver {
	public static void saveGroup(GroupBean user, int groupId, Context context,
			String loginUserId) {
		// A null bean starts no thread, so nothing is saved.
		if (user != null)
			new Thread(new GroupSaveTask(context, loginUserId, user, groupId))
					.start();
	}

	public static void saveFriend(ResultHolder user, Context context,
			String loginUserId) {
		if (user != null)
			new Thread(new FriendSaveTask(context, loginUserId, user)).start();
	}
}
