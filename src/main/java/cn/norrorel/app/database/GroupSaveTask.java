/*
 * A Runnable, started by AsyncSaver, that inserts one row into the Groups table of the logged-in
 * user's database, opening and closing the database inside run.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.norrorel.app.model.GroupBean;

final class GroupSaveTask implements Runnable {
	GroupSaveTask(Context context, String loginUserId, GroupBean user,
			int groupId) {
		this.context = context;
		this.loginUserId = loginUserId;
		this.user = user;
		this.groupId = groupId;
	}

	@Override
	public final void run() {
		SQLiteDatabase db = new UserDbHelper(context, loginUserId)
				.getWritableDatabase();
		// The group id comes from the constructor argument, not from the bean; group_id is UNIQUE
		// in Groups, so inserting an id that is already stored makes execSQL throw a SQLException.
		db.execSQL("insert into Groups"
				+ "(update_timestamp,group_friend_count,group_id,group_name,group_online_friend_count)"
				+ " values(?,?,?,?,?)  ", new Object[] {
				Long.valueOf(System.currentTimeMillis()),
				Integer.valueOf(user.getSumCount()), Integer.valueOf(groupId),
				user.getGroupName(), Integer.valueOf(user.getOnLineCount()) });
		System.out.println(
				"ChatProvider.saveGroup(...).new Runnable() {...}.run()\t[save groups success]");
		if (db != null)
			db.close();
	}

	private final Context context;
	private final String loginUserId;
	private final GroupBean user;
	private final int groupId;
}
