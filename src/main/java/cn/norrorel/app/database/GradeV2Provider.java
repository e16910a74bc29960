/*
 * Persists Score objects in the gradev2 table of a per-user database and reads them back. save
 * clears the table and inserts each score by position, load maps rows back by column name, and
 * isEmpty and save are synchronized on the instance.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norrorel.app.domain.model.Score;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 成绩V2功能（带有评教和预警）的成绩数据库
 */
public final class GradeV2Provider implements Repository {
	
	private UserDbHelper helper = null;
	private final String selectSql = "select * from gradev2";
	private final String insertSql = "insert into gradev2 values(?,?,?,?,?,?,?,?,?,?,?)";
	private final String deleteSql = "delete from gradev2";
	
	/**
	 * Leaves helper null, and every method dereferences helper, so only the two-argument
	 * constructor gives a usable instance.
	 */
	public GradeV2Provider() {
		super();
	}
	
	public GradeV2Provider(Context pContext, String pDbName) {
		helper = new UserDbHelper(pContext, pDbName);
	}
	
	@Override
	public synchronized boolean isEmpty() {
		// Clears every row through a readable handle and returns true whether or not the delete
		// fails.
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			if (db != null)
				db.execSQL(deleteSql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return true;
	}

	@Override
	public synchronized boolean save(List pLst) {
		SQLiteDatabase db = null;
		
		// A null or empty list returns before any delete, so the existing rows are kept.
		if (pLst == null || pLst.isEmpty())
			return true;
		
		db = helper.getWritableDatabase();
		try {
			if (db != null) {
				db.execSQL(deleteSql);
				
				Iterator<Score> it = pLst.iterator();
				while (it.hasNext()) {
					Score item = it.next();
					// Values are bound by position in table column order; updated is stored as
					// epoch milliseconds and warning as 1 or 0.
					db.execSQL(
							insertSql, 
							new Object[] {
									item.getLessonNo(), item.getSeason(), item.getLessonName(),
									item.getLessonNum(), item.getGrade(), item.getValue(),
									item.getEvaluation(), item.getState(), item.getUpdated().getTime(),
									item.getExtra(), item.getWarning() ? 1 : 0
							});
				}
			}
		} catch (Exception e) {
		} finally {
			if (db != null)
				db.close();
		}
		// Insert failures are swallowed, so the result is true in every case.
		return true;
	}

	@Override
	public List load() {
		SQLiteDatabase db = null;
		List<Score> ret = null;
		
		db = helper.getReadableDatabase();
		
		if (db != null) {
			Cursor cursor = db.rawQuery(selectSql, null);
			if (cursor != null) {
				ret = new ArrayList<Score>();  
				try {
					while (cursor.moveToNext()) {
						
						// Columns are read by name, so the constructor order (season before
						// lessonNo) need not match the insert order; warning is true only for a
						// stored 1.
						Score item = new Score(
								cursor.getString(cursor.getColumnIndex("season")), 
								cursor.getString(cursor.getColumnIndex("lessonNo")),
								cursor.getString(cursor.getColumnIndex("lessonName")), 
								cursor.getInt(cursor.getColumnIndex("lessonNum")),
								cursor.getDouble(cursor.getColumnIndex("grade")), 
								cursor.getDouble(cursor.getColumnIndex("value")),
								cursor.getString(cursor.getColumnIndex("eval")),
								cursor.getString(cursor.getColumnIndex("state")),
								cursor.getLong(cursor.getColumnIndex("updated")),
								cursor.getString(cursor.getColumnIndex("extra")),
								cursor.getInt(cursor.getColumnIndex("warning")) == 1 ? true : false);
						
						ret.add(item);
					}
					return ret;
					
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null)
						cursor.close();
					if (db != null)
						db.close();
				}
			}
		}
		// null means no database or cursor was obtained or a row failed to read.
		return null;
	}

}
