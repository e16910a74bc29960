/*
 * Stores and reads GradeBean lists in the mygrade table of a per-user database opened through
 * UserDbHelper. getInstance shares one instance and builds a new one whenever the requested
 * database name differs from the last one; save replaces the table contents and load reads every
 * row back.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.model.GradeBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 成绩单的数据库
 */
public final class GradeProvider implements Repository {
	public static Repository instance = null;
	private static String dbName = null;
	
	UserDbHelper helper = null;
	
	private GradeProvider(Context paramContext, String pDbName) {
		helper = new UserDbHelper(paramContext, pDbName);
	}
	
	public static Repository getInstance(Context context, String dbName) {
		// On the first call instance is null, so the short-circuit keeps equals from being called
		// on the still-null dbName.
		if (instance == null || !GradeProvider.dbName.equals(dbName))
			instance = new GradeProvider(context, dbName);
		GradeProvider.dbName = dbName;
		return instance;
	}
	
	@Override
	public boolean isEmpty() {
		if (helper == null)
			throw new NullPointerException("the helper is null!!!");
		
		SQLiteDatabase db = helper.getWritableDatabase();
		// Deletes every row of mygrade and returns true; the table is never read.
		db.execSQL("delete  from mygrade");
		db.close();
		return true;
	}

	@Override
	public boolean save(List _lst) {
		if(helper == null) 
			throw new NullPointerException("the helper is null!!!");
		//成绩写入
		SQLiteDatabase mGradeDb = null;
		
		mGradeDb = helper.getWritableDatabase();
		// The table is cleared before the null check, so a null list leaves it empty and the
		// method returns false.
		mGradeDb.execSQL("delete  from mygrade");
		
		try {
			if(_lst == null) throw new NullPointerException();
			Iterator<GradeBean> it = _lst.iterator();
			while(it.hasNext()) {
				GradeBean item = it.next();
				mGradeDb.execSQL("insert into mygrade(_classno,_lessonName,_semister,_grade,_credit,_gpa,_teactherName) values(?,?,?,?,?,?,?)",
						new Object[]{
						item.getClassNo(),item.getClassName(),item.getSemester(),item.getGrade(),item.getCredit(),item.getGpa(),item.getTeacherName()});
			}
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			// The error is logged only while AppContext.isFirstRun is set; the stack trace prints
			// either way.
			if (AppContext.isFirstRun) {
				Log.e("GradeProvider", "保存成绩数据失败");
			}
		} finally {
			mGradeDb.close();
		}
		return false;
	}
	
	@Override
	public List load() throws AppException {
		if (helper == null)
			throw new NullPointerException("the helper is null!!!");
		SQLiteDatabase mGradeDb = null;
		Cursor data = null;
		List<GradeBean> result = null;
		
		try {
			mGradeDb = helper.getReadableDatabase();
			data = mGradeDb.rawQuery("select * from mygrade", null);
			result = new ArrayList<GradeBean>();
			while (data.moveToNext()) {
				GradeBean bean = new GradeBean();
				bean.setClassNo(data.getString(data.getColumnIndex("_classno")));
				bean.setClassName(data.getString(data.getColumnIndex("_lessonName")));
				bean.setSemester(data.getString(data.getColumnIndex("_semister")));
				bean.setGrade(data.getString(data.getColumnIndex("_grade")));
				bean.setGpa(data.getString(data.getColumnIndex("_gpa")));
				// Credit is read as an int, every other field as a string.
				bean.setCredit(data.getInt(data.getColumnIndex("_credit")));
				bean.setTeacherName(data.getString(data.getColumnIndex("_teactherName")));
				result.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The caught exception is only printed; the thrown AppException wraps a new, empty
			// Exception.
			throw AppException.wrap(new Exception());
		}
		data.close();
		mGradeDb.close();
		return result;
	}
}
