/*
 * Keeps a local table of display images (id, url, endtime) in step with a list of DisplayModel and
 * returns up to three random entries as ViewFlipperItem. refreshDisplays drives the flow:
 * deleteExpired removes stale rows and their image files, models whose id is not yet stored are
 * inserted, and queryRandomDisplays picks the result. Each helper closes the database it was
 * handed, so every step checks isOpen and reopens through DefaultDatabaseHelper before querying
 * again.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.norrorel.app.model.DisplayModel;
import cn.norrorel.app.model.ViewFlipperItem;
import cn.norrorel.app.util.DateUtil;
import cn.norrorel.app.util.FileUtils;

import java.util.Iterator;
import java.util.List;

/**
 *这里的表就是 显示的图片     
 *这里都是 静态的方法 来实现 查找 信息的,所以使用的时候直接掉方法名就可以了 
 */
public final class DisplayProvider {
	/**
	 * When false, the log calls in queryRandomDisplays are skipped and only stack traces print.
	 */
	private static boolean debug = false;

	public static synchronized SQLiteDatabase openDatabase(Context context)  { 
		DefaultDatabaseHelper helper=new DefaultDatabaseHelper(context); 
		return helper.getWritableDatabase();
	}

	/** 保存 新值 **/  
	private static boolean saveDisplays(List<DisplayModel> paramList,SQLiteDatabase database,Context context) {
		// Replaces the whole table: all rows are deleted, then every model is inserted, so rows
		// absent from paramList are lost; returns false if any statement throws, keeping rows
		// already inserted.
		boolean result=true;
        // refreshDisplays passes a handle that queryDisplayIds has already closed, so a new
        // writable one is opened here.
        if (database == null || !database.isOpen()) {
        	database = new DefaultDatabaseHelper(context).getWritableDatabase();
        }
        try {
        	database.execSQL("delete from display");
			Iterator<DisplayModel> iterator=paramList.iterator();
        	while (iterator.hasNext()) {
        		DisplayModel item = iterator.next();
        		database.execSQL("insert into display(id,url,endtime) values(?,?,?)",new Object[] { Long.valueOf(item.getAdvId()),item.getImgPath(),item.getEndTime() });
            }
        	return result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			if(database!=null){
				database.close();
			}
		}
	}

	/**
	 * 随机图片
	 */
	public static ViewFlipperItem[] queryRandomDisplays(SQLiteDatabase database, Context context) { 
		if ((database == null) || (!database.isOpen()))  
			database = new DefaultDatabaseHelper(context).getWritableDatabase();
		// countDisplays returns -1 on failure, so an error counts as an empty table and yields
		// null; it also closes database, which is why it is reopened after deleteExpired.
		if (countDisplays(database, context) <= 0) {
			return null;
		} else {  
			deleteExpired(database, context);
			if (!database.isOpen()){
				database=openDatabase(context);
			}
			// RANDOM() with LIMIT 3 picks at most three rows; with only two rows the third array
			// slot stays null.
			Cursor cursor = database.rawQuery(" Select * From display Order By RANDOM() Limit 3", null); 
			ViewFlipperItem arrayItem[] = null;
			try {
				// An empty result after expired rows are deleted is turned into an exception, so
				// the catch returns the still-null array.
				if (cursor.getCount() == 0){
					throw new NullPointerException("The data is null");
				}
				arrayItem = new ViewFlipperItem[3];
				for(int j = 0; cursor.moveToNext(); j++){
					ViewFlipperItem viewFlipperItem = new ViewFlipperItem();
					viewFlipperItem.setId(cursor.getLong(cursor.getColumnIndex("id")));
					viewFlipperItem.setLabel(cursor.getString(cursor.getColumnIndex("url")));
					// label keeps the stored url, while url becomes the local file path, e.g. id
					// 42 gives the root path plus cdutapp/ca/display//display_42, the same file
					// deleteExpired removes.
					viewFlipperItem.setUrl((new StringBuilder(String.valueOf(FileUtils.getRootPath()))).append("cdutapp/ca/display//display_").append(viewFlipperItem.getId()).toString());
					arrayItem[j] = viewFlipperItem; 
				} 
				if(debug){
					Log.v("cn.norrorel.app.database.DisplayProvider",
							"Get 3 Record Success: size=" + arrayItem.length + " content:" + arrayItem.toString());
				} 
				return arrayItem; 
			} catch (Exception e) { 
				e.printStackTrace();
				if(debug){
					Log.e("cn.norrorel.app.database.DisplayProvider", "Random Read Image Failed"); 
				} 
				return arrayItem; 
			}  
			finally {
				if (cursor != null && !cursor.isClosed()){
					cursor.close();
				}
				if (database != null){
					database.close();
				}
			} 
		}
	}
	/* 表示 所有的控制的主体 */
	public static ViewFlipperItem[] refreshDisplays(SQLiteDatabase database, List<DisplayModel> paramList, Context context) { 
		if ((database == null) || (!database.isOpen()))
			database = new DefaultDatabaseHelper(context).getWritableDatabase();
		// Expired rows go first, so an incoming model whose id matched an expired row is inserted
		// again.
		deleteExpired(database, context);
		long arrayOfLong2 [] = queryDisplayIds(database, context);         
		try {   
			// With no stored ids the full list goes through saveDisplays; if reading ids failed
			// before the array was built it is null, this check throws, and the catch returns
			// null.
			if (arrayOfLong2.length <= 0){
				saveDisplays(paramList, database, context);
			}else{
				// 前面的查询会关闭数据库,插入前需重新打开
				if (!database.isOpen()){
					database = openDatabase(context);
				}
				// Only models whose advId is absent from the stored ids are inserted, and stored
				// rows missing from paramList stay; e.g. stored {5,7} with incoming 5 and 8
				// inserts only 8.
				for (int i = 0; i < paramList.size(); i++){ 
					boolean flag=false;
					for(int j = 0; j < arrayOfLong2.length; j++)
						if (arrayOfLong2[j] != paramList.get(i).getAdvId()){
							continue;
						}
						else{
							flag=true;
							break;
						}   
					if (flag==false) { 
						DisplayModel item = paramList.get(i); 
						database.execSQL("insert into display(id,url,endtime) values(?,?,?)",new Object[] { Long.valueOf(item.getAdvId()), item.getImgPath(),item.getEndTime() }); 
					}
				} 
			}
			return queryRandomDisplays(database, context);
		} catch (Exception e) { 
			return null;
		}finally{
			if (database != null){
				database.close();
			}
		} 
	}
    /** 删除过期的数据 **/
	private static boolean deleteExpired(SQLiteDatabase database, Context context) {
		Cursor cursor = null;
		boolean result=true;
		if ((database == null) || (!database.isOpen())){
			database = new DefaultDatabaseHelper(context).getWritableDatabase();
		}
		// An empty table skips deletion and returns true.
		if (countDisplays(database, context) > 0) {
			if (!database.isOpen()){
				database = openDatabase(context);
			}
			// endtime is compared as text, so it must be stored in the same sortable format that
			// DateUtil.getCurrentDate() returns for the comparison to follow dates.
			String deleteExpiredSQL="delete  from display where endtime<'"+DateUtil.getCurrentDate()+"'";
			String querySQL="select * from display where endtime<'"+DateUtil.getCurrentDate()+"'";
			try {
                /** 如果 当前时间 在  来自表的时间  的后面 就删除！ **/   
                cursor = database.rawQuery(querySQL, null);
                // Each expired row's image file is deleted before the rows; a failed file deletion
                // is printed and does not stop the rest.
                while(cursor.moveToNext()){
                	try {
                		FileUtils.deleteFile((new StringBuilder(String.valueOf(FileUtils.getRootPath()))).append("cdutapp/ca/display//display_").append(cursor.getInt(cursor.getColumnIndex("id"))).toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
                }  
				database.execSQL(deleteExpiredSQL);  
			} catch (Exception e) {
				result= false;
			}finally{
				if (cursor != null && !cursor.isClosed())  
					cursor.close(); 
				if (database != null) 
					database.close();
			}   
		}
		return result;
	}

	private static int countDisplays(SQLiteDatabase database, Context context) {
		if ((database == null) || (!database.isOpen()))
			database = new DefaultDatabaseHelper(context).getWritableDatabase();
		Cursor cursor = null;
		try { 
			String countSql="select count(*) from display";
			cursor = database.rawQuery(countSql, null);
			cursor.moveToFirst();
			return cursor.getInt(0);
		} catch (Exception e) {  
			// -1 marks a failed count; callers test for <= 0 or > 0, so a failure reads as empty.
			return -1;
		}finally{ 
			if ((cursor != null) && (!cursor.isClosed())){ 
				cursor.close();
			}
			if (database!= null){
				database.close();
			}
		} 
	}
	/** 查询表中已有的所有 id **/
	private static long[] queryDisplayIds(SQLiteDatabase database, Context context) { 
		if ((database == null) || (!database.isOpen()))
        {
			database = new DefaultDatabaseHelper(context).getWritableDatabase();
        }
		Cursor cursor = database.rawQuery("select id from display", null);
		int i = 0;
		long arrayOfLong1[] = null;
		try {
            // The array is sized by the row count; if reading stops on an error, slots not reached
            // stay 0.
            arrayOfLong1 = new long[cursor.getCount()];
			for (i = 0; cursor.moveToNext(); i++){
				arrayOfLong1[i] = cursor.getLong(cursor.getColumnIndex("id")); 
			}
		} catch (Exception e) {
			// 出错时保留已读到的结果
		}
		if (cursor != null && !cursor.isClosed()){
			cursor.close();
		}
		if (database != null){
			database.close();
		}
		return arrayOfLong1;
	}
}
