/*
 * Stores and reads messages in the MyMessage table of the current user's database, opening a fresh
 * UserDbHelper connection per call and closing it afterwards. The SQL texts are held in static
 * fields, with inserts bound by position. loadMessages returns messages newest first by
 * publishDate, saveMessage adds one row, and markRead sets a single message's isread flag to 1.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norrorel.app.AppException;
import cn.norrorel.app.model.MessageBean;

import java.util.ArrayList;
import java.util.List;

public final class MessageDao {

	/**
	 * Seven positional values; saveMessage passes them as content, author id, publish date, id,
	 * title, type and read flag, which must match the table's column order.
	 */
	private static String insertSql = "insert into MyMessage values(?,?,?,?,?,?,?)";
	private static String deleteAllSql = "delete  from MyMessage";
	private static String markReadSql = "update MyMessage set isread =1 where id=?  ";
	public static MessageDao instance = null;
	
	
	/**
	 * 加载消息总列表
	 * @param ctx 上下文
	 * @param user 当前登录用户
	 * @return
	 * @throws AppException
	 */
	public static List loadMessages(Context ctx,String user) throws AppException
	{
		List msgList = null;
		
		SQLiteDatabase db = null;
		
		Cursor cursor = null;
		try{
			//初始化sql
			UserDbHelper helper = new UserDbHelper(ctx,user);
			//从库中查询消息列表信息
			db = helper.getReadableDatabase();
			// Ordering is by the stored publishDate value, which is read back as a string.
			cursor = db.rawQuery("select *  from MyMessage order by publishDate desc ",null);
			msgList = new ArrayList();
			while(cursor.moveToNext())
			{
				MessageBean mb = new MessageBean();
				mb.setAuthorId(cursor.getString(cursor.getColumnIndex("authorID")));
				mb.setContent(cursor.getString(cursor.getColumnIndex("content")));
				mb.setId(cursor.getLong(cursor.getColumnIndex("id")));
				mb.setReadFlag(cursor.getInt(cursor.getColumnIndex("isread")));
				mb.setMessageType(cursor.getString(cursor.getColumnIndex("message_type")));
				mb.setPublishDate(cursor.getString(cursor.getColumnIndex("publishDate")));
				mb.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				msgList.add(mb);
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any failure while querying is rethrown as an AppException without the original
			// message.
			throw AppException.wrap(new Exception());
		}
		cursor.close();
		if(db != null)
			db.close();
		return msgList;
	}
	
	/**
	 * 更新Message列表状态
	 * @param ctx
	 * @param user
	 * @param msgid
	 */
	public static void markRead(Context ctx,String user,long msgid)
	{
		UserDbHelper helper = null;
		SQLiteDatabase db = null;
		
		helper = new UserDbHelper(ctx,user);
		db = helper.getWritableDatabase();
		// Updating an id with no row changes nothing and raises no error.
		db.execSQL(markReadSql,new Object[]{msgid});
		
		if(db != null)
			db.close();
	}
	
	/**
	 * 保存单条消息到数据库中
	 * @param mb 单条消息
	 * @param ctx 上下文
	 * @param user 当前登录用户
	 * @return
	 * @throws AppException
	 */
	public static boolean saveMessage(MessageBean mb,Context ctx,String user) throws AppException
	{
		SQLiteDatabase db = null;
		try{
			//初始化sql
			UserDbHelper helper = new UserDbHelper(ctx,user);
			//执行语句
			db = helper.getReadableDatabase();
			db.execSQL(insertSql,
					new Object[]{mb.getContent(),mb.getAuthorId(),
						mb.getPublishDate(),mb.getId(),mb.getTitle(),mb.getMessageType(),mb.getReadFlag()});
		}catch(Exception e){
			// The cause is not kept; only a new empty Exception is wrapped.
			throw AppException.wrap(new Exception());
		}finally{
			if(db != null)
			db.close();
		}
		return true;
	}
}
