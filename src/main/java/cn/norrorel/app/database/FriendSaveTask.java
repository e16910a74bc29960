/*
 * A Runnable, built by AsyncSaver and run on its own thread, that inserts one friend row into the
 * Friends table of the logged-in user's database. It opens the database, writes the row, logs the
 * result and closes the database, all within run.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.norrorel.app.model.ResultHolder;
import cn.norrorel.app.util.CommonUtils;

final class FriendSaveTask implements Runnable {

	FriendSaveTask(Context context, String loginUserId, ResultHolder user) {
		this.context = context;
		this.loginUserId = loginUserId;
		this.user = user;
	}

	@Override
	public final void run() {
		SQLiteDatabase db = new UserDbHelper(context, loginUserId)
				.getWritableDatabase();
		db.execSQL("insert into Friends"
				+ "(update_timestamp,groupid,isRemark,name,remark,signature,login_id,user_gender,userhead)"
				+ " values(?,?,?,?,?,?,?,?,?)", new Object[] {
				Long.valueOf(System.currentTimeMillis()),
				Integer.valueOf(user.getData().getGroupId()),
				Integer.valueOf(CommonUtils.isBlank(user.getData().getRemark()) ? 0 : 1),
				user.getData().getUserName(), user.getData().getRemark(),
				user.getData().getAutograph(), user.getData().getUserId(),
				Integer.valueOf(0), user.getData().getUserHead() });
		System.out.println(
				"ChatProvider.saveGroup(...).new Runnable() {...}.run()\t[save friends success]");
		if (db != null)
			db.close();
	}

	private final Context context;
	private final String loginUserId;
	private final ResultHolder user;
}
