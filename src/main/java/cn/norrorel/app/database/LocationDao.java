/*
 * Loads, searches and replaces building locations in the location table of the default database.
 * openDatabase hands the caller a writable SQLiteDatabase, which the caller passes into the other
 * methods; queries leave it open, while saveLocations closes it when done. All reads go through
 * queryLocations, which maps each row to a LocationBean.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norrorel.app.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认地点详细信息操作类
 * 
 */
public final class LocationDao {

	public static LocationDao instance = null;
	
	/**
	 * 打开数据库
	 * @param context
	 * @return
	 */
	public static SQLiteDatabase openDatabase(Context context)
	{
		DefaultDatabaseHelper helper = new DefaultDatabaseHelper(context);
		return helper.getWritableDatabase();
	}
	

	/**
	 * 加载启用的地点信息列表
	 * @param db
	 * @return
	 */
	public static List loadEnabledLocations(SQLiteDatabase db)
	{
		String querySQL = "select * from location where enabled=1";
		// Only rows whose enabled column equals 1 are returned.
		return queryLocations(db,querySQL,null);
	}
	
	/**
	 * 搜索教室
	 * @param db
	 * @param room_name 室内信息搜索条件
	 * @return
	 */
	public static List searchLocations(SQLiteDatabase db, String room_name)
	{
		String querySQL = "select * from location where buildingName like ?";
		// The search text is wrapped in % for a substring match on buildingName; a null argument
		// becomes the literal text "null" through string concatenation.
		return queryLocations(db,querySQL,new String[]{"%"+room_name+"%"});	
	}
	
	
	private static List queryLocations(SQLiteDatabase db,String querySQL,String[] args)
	{
		List locationlist = null;
		
		Cursor cursor = null;
		
		try{
			locationlist = new ArrayList();
			cursor = db.rawQuery(querySQL,args);
			while(cursor.moveToNext())
			{
				LocationBean locationbean = new LocationBean();
				locationbean.setBuildingId(cursor.getInt(cursor.getColumnIndex("buildingId")));
				locationbean.setBuildingName(cursor.getString(cursor.getColumnIndex("buildingName")));
				locationbean.setLongItude(cursor.getFloat(cursor.getColumnIndex("longItude")));
				locationbean.setLatItude(cursor.getFloat(cursor.getColumnIndex("latItude")));
				locationbean.setEnable(cursor.getInt(cursor.getColumnIndex("enabled")));
				locationbean.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
				locationlist.add(locationbean);
			}
		}catch(Exception e){
			// Any failure while reading yields null, whereas no matching rows yields an empty
			// list.
			return null;
		}finally{
			//断开连接
			if(cursor != null){
				cursor.close();
			}
		}
		return locationlist;
	}
	
	/**
	 * 保存地点信息
	 * @param locationlist 地点列表
	 * @param db 数据库
	 * @return
	 */
	public static boolean saveLocations(List locationlist,SQLiteDatabase db)
	{
		//执行数据库清除操作
		db.execSQL("delete from location");
		try{//循环插入地点信息
			for(int i = 0 ; i < locationlist.size() ; i ++)
			{
				LocationBean bean = (LocationBean)locationlist.get(i);
				// Values are bound by position, so their order must follow the column order of the
				// location table.
				db.execSQL("insert into location values(?,?,?,?,?,?)", 
						new Object[]{bean.getBuildingId(),bean.getBuildingName(),
						bean.getLongItude(),bean.getLatItude(),bean.getEnable(),bean.getRemarks()});
			}
		}catch(Exception e)
		{
			return false;
		}finally{
			// The database passed in is closed here, so the caller needs a new one from
			// openDatabase for further work.
			db.close();
		}
		
		return true;
	}
	
}
