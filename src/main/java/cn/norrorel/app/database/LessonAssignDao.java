/*
 * Stores the mapping from each teaching week to its date range in the LessonAssign table of a
 * user's database. replaceAssignments wipes the table and writes a new list in one transaction.
 * getCurWeek then looks for the week whose beginDate-to-endDate range contains today. Both methods
 * open and close a connection from the single UserDbHelper built in the constructor.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norrorel.app.model.DataItem;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**课程时间对应数据操作
 */
public final class LessonAssignDao {
    private UserDbHelper dbHelper = null;
    private final String deleteAllSql = "delete from LessonAssign";
    private final String insertSql = "insert into LessonAssign values(?,?,?) ";
    private final String selectCurrentWeekSql = "select * from LessonAssign where beginDate<=?  and endDate >= ?";
    private final String logTag = "DefaultLessonAssignImpl";

    public LessonAssignDao(Context context,String loginUserId){
        dbHelper = new UserDbHelper(context,loginUserId);
    }
    public  int getCurWeek() {
        Log.d(logTag,
                "DefaultLessonAssignImpl#############getCurWeek###################");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db!=null){
            // Today is formatted as yyyy-MM-dd and compared with beginDate and endDate as text, so
            // the stored dates must use the same zero-padded form for text order to match calendar
            // order.
            String curdate = (new SimpleDateFormat("yyyy-MM-dd"))
                    .format(Calendar.getInstance().getTime());
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(selectCurrentWeekSql, new String[]{curdate,curdate});
                // If several rows cover today, only the week of the first row returned is used.
                if(cursor!=null&&cursor.getCount()>0){
                    cursor.moveToFirst();
                    int i = cursor.getColumnIndex("week");
                    return cursor.getInt(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                if(db!=null){
                    db.close();
                }
                if(cursor!=null){
                    cursor.close();
                }
            }
        }
        // 0 is returned when no row covers today, when the query fails, or when no database was
        // opened.
        return 0;
    }
    public void replaceAssignments(List <DataItem> assingnList){
        Log.d(logTag,
                "DefaultLessonAssignImpl#saveBatch");
        Log.d(logTag,
                "DefaultLessonAssignImpl#deleteAll");
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if(sqLiteDatabase!=null){
            try {
                // The delete runs on its own connection and outside the insert transaction, so a
                // later insert failure leaves the table empty instead of restoring the old rows.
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
        // A null or empty list leaves the table cleared.
        if (sqLiteDatabase != null&&assingnList!=null&&!assingnList.isEmpty()) {
            try {
                sqLiteDatabase.beginTransaction();
                for (DataItem item:assingnList) {
                    // Values go in table column order: code becomes week, label becomes beginDate
                    // and detail becomes endDate. week is the primary key, so a duplicate code
                    // throws; the catch then skips setTransactionSuccessful, and endTransaction
                    // rolls back every insert of this call.
                    sqLiteDatabase.execSQL(insertSql, new Object[]{Integer.valueOf(item.getCode()),
                            item.getLabel(),
                            item.getDetail()});
                }
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
            }
        }
    }
}
