/*
 * Reads, deletes and stores contact rows in the mycontact table of a per-user database opened
 * through UserDbHelper with the given user. Each static method builds its own helper, opens the
 * database, runs its SQL and closes it before returning, so no connection is shared between calls.
 * Saving replaces any row with the same _id, so one method serves both new and edited contacts.
 * Failures in delete and save are rethrown as AppException carrying only the original message.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norrorel.app.AppException;
import cn.norrorel.app.model.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录管理服务类(操作SqlLite数据库)
 * 
 */
public final class ContactDao {

	/**
	 * 取得所有通信录信息
	 * @param ctx
	 * @param user 当前登录用户
	 * @return
	 */
	public static List loadContacts(Context ctx, String user)
	{
		
		List contact = new ArrayList();
		
		//初始化数据库
		UserDbHelper helper = new UserDbHelper(ctx,user);
		
		SQLiteDatabase db = helper.getWritableDatabase();
		
		// Rows come back in ascending _sortKey order; an empty table yields an empty list rather
		// than null.
		Cursor cursor = db.rawQuery("select * from mycontact order by _sortKey ASC",null);
			
		while(cursor.moveToNext())
		{
			ContactBean cb = new ContactBean();
			// Column 0 of the select * row is read as the contact id, while the other fields are
			// looked up by column name.
			cb.setContactId(cursor.getLong(0));
			cb.setDisplayName(cursor.getString(cursor.getColumnIndex("_displayname")));
			cb.setPhoneNum(cursor.getString(cursor.getColumnIndex("_phoneNum")));
			cb.setSortKey(cursor.getString(cursor.getColumnIndex("_sortKey")));
			cb.setCreateTime(cursor.getLong(cursor.getColumnIndex("_timestamp")));
			cb.setAddress(cursor.getString(cursor.getColumnIndex("_address")));
			contact.add(cb);
		}
		
		cursor.close();
		db.close();
		
		return contact;
	}
	
	/**
	 * 删除联系人
	 * @param ctx 上下文
	 * @param contactid 联系人id
	 * @param user 当前登录用户
	 * @return
	 * @throws AppException
	 */
    public static boolean deleteContact(Context ctx,long contactid, String user) throws AppException
    {
    	SQLiteDatabase db = null;
    	
		try{
			//初始化sql helper
			UserDbHelper helper = new UserDbHelper(ctx,user);
			db = helper.getWritableDatabase();
			// Deleting an id that has no row is not an error: the method still returns true.
			db.execSQL("delete from mycontact where _id=?",new Object[]{contactid});
		}catch(Exception e){
			throw AppException.wrap(new Exception(e.getMessage()));
		}finally{
			if(db != null)
			db.close();
		}
    	return true;
    }


	/**
	 * 插入联系人; a contact saved again (edited) replaces its row with the same _id
	 * @param cb 数据封装
	 * @param ctx 上下文
	 * @param user 当前登录用户
	 * @return
	 * @throws AppException
	 */
    public static boolean saveContact(ContactBean cb,Context ctx,String user) throws AppException
    {
    	SQLiteDatabase db = null;
    	
		try{
			//初始化sql helper
			UserDbHelper helper = new UserDbHelper(ctx,user);
			db = helper.getWritableDatabase();
			// Deleting by _id first lets the following insert act as an update when the contact
			// already exists, and as a plain insert otherwise.
			db.execSQL("delete from mycontact where _id=?", new Object[]{cb.getContactId()});
			db.execSQL("insert into mycontact(_id ,_displayname,_phoneNum,_sortKey,_address,_timestamp) values(?,?,?,?,?,?)",
					new Object[]{cb.getContactId(),cb.getDisplayName(),
					cb.getPhoneNum(),cb.getSortKey(),cb.getAddress(),cb.getCreateTime()});
		}catch(Exception e){
			e.printStackTrace();
			throw AppException.wrap(new Exception(e.getMessage())); 
		}finally{
		
			if(db != null)
			db.close();
		}
    	return true;
    }  
}
