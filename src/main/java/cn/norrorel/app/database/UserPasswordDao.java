/*
 * Stores user passwords per user id and password type in the user_password table of the default
 * database, encrypting them with DesCipher before writing and decrypting them on read with the
 * same key string. Each method opens a database from the shared helper and closes it before
 * returning, and errors are printed rather than rethrown. Saving deletes any existing row for the
 * same user and type, then inserts the new one.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norrorel.app.util.DesCipher;

import java.util.HashMap;

/**
 * 用户密码数据库操作类(操作SqlLite数据库)
 * 
 * 
 */
public final class UserPasswordDao implements PasswordStore {

	private Context context = null; 
 	
	/**默认数据库操作*/
	private DefaultDatabaseHelper dbHelper = null;
	
	/**
	 * provider
	 */
	private final String providerName = "UserPasswordProvider";
	
	/**
	 * provider is able
	 */
	private final boolean isEnabled = false;
	
	private final String insertSql = "insert into user_password values(?,?,?)";
	
	private final String deleteSql = "delete from user_password where user_id=? and type=?";
	
	private final String querySql = "select * from user_password where user_id like ? and type=?";

	
	public UserPasswordDao(Context context){
	
		this.context = context;
		
		dbHelper = new DefaultDatabaseHelper(this.context);
	}

	/**
	 * 查找密码
	 */
	@Override
	public HashMap findPasswords(String username, String password_type)
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		HashMap values = null;
		
		Cursor cursor = null;
		
		if(db != null)
		{
			try{
				// username is used as a LIKE prefix, so a lookup for "ab" also returns rows for
				// "abc"; the map key is the stored user_id and the value is the decrypted
				// password.
				cursor = db.rawQuery(querySql,new String[]{(username+"%"),password_type});
				if(cursor != null){
					values = new HashMap();
					while(cursor.moveToNext()){
						values.put(cursor.getString(cursor.getColumnIndex("user_id")), 
								DesCipher.decrypt("CIPHER_KEY_PLACEHOLDER", cursor.getString(cursor.getColumnIndex("pwd"))));
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(cursor != null)
					cursor.close();
				if(db != null)
					db.close();
			}
		}
		
		// A null database gives null; no rows gives an empty map; an error partway through the
		// loop returns the entries read so far.
		return values;
	}



	/**
	 * 缓存用户的password
	 * @param username
	 * @param password
	 * @param password_type
	 */
	@Override
	public void savePassword(String username, String password, String password_type) {
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		//如果用户id存在，将旧的删除
		if(db != null)
		{
			try{
				
				db.execSQL(deleteSql,new Object[]{username,password_type});
			
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(db != null)
				{
					db.close();
				}
			}
		}
		
		// The delete step closed the first connection, so a second one is opened for the insert.
		db = dbHelper.getWritableDatabase();
		
		//重新插入该用户名和密码
		if(db != null)
		{
			try{
				db.execSQL(insertSql,new Object[]{username,
						DesCipher.encrypt("CIPHER_KEY_PLACEHOLDER", password),password_type});
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(db != null)
				{
					db.close();
				}
			}
		}
		
	}
}
