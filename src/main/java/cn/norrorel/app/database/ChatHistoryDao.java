/*
 * Reads and writes chat messages in the chathistory table of a per-user database, opened through
 * UserDbHelper with the user string as the file name. getChatHistory loads the whole two-way
 * conversation between the user and one partner, oldest first, into ChatMessage objects.
 * saveChatMessage inserts one message using InsertSql. Each call opens and closes its own database
 * connection, so the two methods share no open handle.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.model.ChatMessage;
import cn.norrorel.app.model.ChatMessageType;

import java.util.ArrayList;
import java.util.List;

public final class ChatHistoryDao {

	private static boolean debug = true;

	/**
	 * 查询相关的人的聊天记录
	 * 
	 * @param ctx
	 * @param user
	 * @param sender
	 * @throws AppException
	 */
	public static List getChatHistory(AppContext ctx, String user,
			String sender) throws AppException {
		// The user name selects the database file, so an empty or null name throws
		// NullPointerException before anything is opened.
		if (TextUtils.isEmpty(user)) {
			throw new NullPointerException("the username is null");
		}
		SQLiteDatabase db = new UserDbHelper(ctx, user).getWritableDatabase();
		Cursor cursor = null;
		List chatHistorys;
		try {
			// The user and partner are each bound twice so that rows match in either direction:
			// sent by the partner to the user, or by the user to the partner; msg_date is a text
			// column, so the ordering is textual.
			cursor = db.rawQuery("select DISTINCT  * from chathistory where "
					+ "(msg_to=?  and msg_from = ?) or "
					+ "(msg_from=?  and msg_to = ?) "
					+ "order by msg_date asc", new String[] { user,
					String.valueOf(sender), user, String.valueOf(sender) });

			chatHistorys = new ArrayList();
			while (cursor.moveToNext()) {
				ChatMessage history = new ChatMessage();
				history.setFromUser(cursor.getString(cursor
						.getColumnIndex("msg_from")));
				history.setToUser(cursor.getString(cursor
						.getColumnIndex("msg_to")));
				history.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				history.setDate(cursor.getString(cursor
						.getColumnIndex("msg_date")));
				history.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				history.setRead(cursor.getInt(cursor
						.getColumnIndex("is_read")));
				int temp = cursor.getInt(cursor
						.getColumnIndex("iscome"));
				// iscome holds 1 for an incoming message and 0 otherwise, which matches what
				// saveChatMessage writes.
				history.setIncoming(temp == 1 ? true : false);
				history.setMsgCategory(cursor.getInt(cursor
						.getColumnIndex("msg_type")));
				// Only text messages are saved (file transfers are not), so each row reads back as
				// text; msg_type holds the chat's category.
				history.setMsgType(ChatMessageType.text);
				chatHistorys.add(history);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while querying or mapping rows is printed and then rethrown as a
			// database AppException.
			throw AppException.database(new Exception());
		}
		if (db != null) {
			cursor.close();
		}
		db.close();
		return chatHistorys;
	}

	/**
	 * Saves a chat message into the user's database.
	 * 
	 * @param mHistoryBean
	 *            the message
	 * @param context
	 *            Context
	 * @param user
	 *            the database name of the logged-in user
	 */
	public static void saveChatMessage(ChatMessage mHistoryBean,
			Context context, String user) {
		// A missing user name makes the save return without doing anything, whereas getChatHistory
		// throws in that case.
		if (TextUtils.isEmpty(user)) {
			return;
		}
		SQLiteDatabase db = null;
		db = new UserDbHelper(context, user).getWritableDatabase();
		// Values follow InsertSql's column order, with incoming written as 1 or 0; _id is left out
		// so the AUTOINCREMENT key of chathistory assigns it.
		db.execSQL(
				InsertSql,
				new Object[] { mHistoryBean.getFromUser(),
						mHistoryBean.getDate(), mHistoryBean.getToUser(),
						mHistoryBean.getContent(),
						mHistoryBean.isIncoming() ? 1 : 0,
						mHistoryBean.getMsgCategory(), mHistoryBean.getRead() });
		if (db != null) {
			db.close();
		}
	}

	private static String InsertSql = "insert into chathistory"
			+ "(msg_from,msg_date,msg_to,content,iscome,msg_type,is_read) "
			+ "values(?,?,?,?,?,?,?)";
	private static String deleteSql = "delete  from chathistory";

}
