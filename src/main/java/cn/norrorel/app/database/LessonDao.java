/*
 * Keeps the student's lesson list in the lessonv2 table of a per-user database. getLessons reads
 * every row back into Lesson objects, each with a Teacher and a LessonType. replaceLessons deletes
 * all rows and then inserts the given list in one transaction. The no-argument constructor leaves
 * dbHelper null, so both methods need an instance built with the user-and-Context constructor.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norrorel.app.domain.model.Lesson;
import cn.norrorel.app.domain.model.LessonType;
import cn.norrorel.app.domain.model.Teacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表
 */
public final class LessonDao {
		   private UserDbHelper dbHelper = null;
	private final String deleteAllSql = "delete  from lessonv2";
	
    private final String deleteOneSql = "delete from lessonv2 where lessonNo=? and courseNo=?";
    
    private final String insertSql = "insert into lessonv2 values(?,?,?,?,?,?,?,?,?,?,?)";
     private final String selectAllSql = "select * from lessonv2";
   
    public LessonDao() {
    }

    public LessonDao(String user, Context ctx) {
        dbHelper = new UserDbHelper(ctx, user);
    }

    /**
     * Returns null when no database or cursor was obtained; otherwise it returns a list, which is
     * empty when the table has no rows.
     */
    public List getLessons(){
        	List lessons = null;
        	SQLiteDatabase db = dbHelper.getReadableDatabase();
        	if(db!=null){
        		Cursor cursor = db.rawQuery(selectAllSql, null);
        		if(cursor!=null){
				lessons = new ArrayList();
        			try{
        			while(cursor.moveToNext()){
        				// Columns are looked up by name, so their position in lessonv2 does not
        				// matter here; lessonNum and the two student counts sit in CHAR columns
        				// and are read back with getInt.
        				Lesson lesson = new Lesson(cursor.getString(cursor.getColumnIndex("lessonNo")),
        						LessonType.fromName(cursor.getString(cursor.getColumnIndex("type"))),
        						new Teacher(cursor.getString(cursor.getColumnIndex("teacher_name")),
        								cursor.getString(cursor.getColumnIndex("gender"))),
        						Integer.valueOf(cursor.getInt(cursor.getColumnIndex("lessonNum"))),
        						cursor.getString(cursor.getColumnIndex("courseNo")),
        						cursor.getString(cursor.getColumnIndex("extra")),
        						cursor.getString(cursor.getColumnIndex("fullName")),
        						Integer.valueOf(cursor.getInt(cursor.getColumnIndex("maxStudentNum"))),
        						Integer.valueOf(cursor.getInt(cursor.getColumnIndex("nowStudentNum"))),
        						cursor.getString(cursor.getColumnIndex("will")));
        				lessons.add(lesson);
        			}
        			}finally{
        				cursor.close();
        			}
        		}
        		db.close();
        	}
        	return lessons;
    }
    
    public void replaceLessons(List<Lesson> lessons){
    	SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
    	if(sqLiteDatabase!=null){
    		try{
    			// The delete commits on its own connection before the inserts start, so a failed
    			// insert batch leaves the table empty.
    			sqLiteDatabase.execSQL(deleteAllSql);
    		} catch (Exception e) {
				e.printStackTrace();
    		}finally{
    			if(sqLiteDatabase!=null){
    				sqLiteDatabase.close();
    			}
    		}
    	}
        sqLiteDatabase = dbHelper.getWritableDatabase();
    	// Only a non-null, non-empty list is written; in every other case the table stays empty
    	// after the delete.
    	if(lessons!=null&&!lessons.isEmpty()&&(lessons!=null||lessons.isEmpty())){
    		sqLiteDatabase.beginTransaction();
    		try{
    			for(Lesson lesson:lessons){
    				// The insert gives no column list, so these eleven values must follow the
    				// column order of lessonv2's CREATE statement: lessonNo, fullName, lessonNum,
    				// type, courseNo, teacher name, gender, the two counts, will and extra.
    				sqLiteDatabase.execSQL(insertSql, new Object[]{lesson.getLessonNo(),
    						lesson.getFullName(),
    						lesson.getLessonNum(),
    						lesson.getType(),
    						lesson.getCourseNo(),
    						lesson.getTeacher().getName(),
    						lesson.getTeacher().getSex(),
    						lesson.getMaxStudentNum(),
    						lesson.getNowStudentNum(),
    						lesson.getWill(),lesson.getExtra()});
    			}
    			// The key is lessonNo plus courseNo, so a duplicate pair throws; the catch then
    			// skips this line, and endTransaction rolls back every insert of the batch.
    			sqLiteDatabase.setTransactionSuccessful();
    		}catch (Exception e) {
    				e.printStackTrace();
    		}finally{
    			sqLiteDatabase.endTransaction();
    			if(sqLiteDatabase!=null){
    				sqLiteDatabase.close();
    			}
    		}
    	}
    }
}
