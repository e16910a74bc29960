/*
 * Keeps a per-user lesson timetable in the Lesson table and turns one week's rows into a
 * day-by-day view. getInstance hands out one shared DataSource and rebuilds it only when the
 * requested user differs from the last one, so the UserDbHelper targets the current user's
 * database. queryStatistics fills a 7×11 grid indexed by day of week and period, then toWeekMap
 * collapses consecutive periods of the same lesson into ranged entries. saveAll and clear both
 * empty the table first, so saving replaces the whole timetable.
 */
package cn.norrorel.app.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.model.LessonSimpleBean;
import cn.norrorel.app.model.LessonTable;
import cn.norrorel.app.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 日程管理服务类(操作SqlLite数据库)
 * 
 */
public final class LessonDao2 implements DataSource {


	/**
	 * Shared instance; replaced whenever getInstance is called with a different user.
	 */
	public static DataSource instance = null;
	
	/** 初始化db*/
	private UserDbHelper helper = null;
	
	private static String cachedUser = null;
	
	private LessonDao2(Context context,String user)
	{
		helper = new UserDbHelper(context,user);
	}
	
	public static DataSource getInstance(Context context,String user)
	{
		// When instance is null the short-circuit skips cachedUser.equals, which would otherwise
		// fail on the initial null cachedUser.
		if(instance == null 	|| 
				!cachedUser.equals(user))
		{
			instance = new LessonDao2(context,user);
		}
		cachedUser = user;
		return instance;
	}
	
	
	/**
	 * 将列表转换为map ，按照每天，每天为一个list，list中是每节的LessonTable
	 * @param lessonlist 表格列表数据
	 * @return
	 */
	@SuppressLint("UseSparseArrays")
	private static HashMap toWeekMap(LessonSimpleBean[][] lessonlist) throws AppException
	{
		// Expects a 7×11 grid where index 0..6 is the day and 0..10 the period, with null for a
		// free period; each day's list holds one LessonTable per free period and one per run of
		// adjacent periods sharing both lesson name and id. Any exception, such as a shorter row,
		// is wrapped into AppException.
		try
		{
			HashMap weekmap = new HashMap();
			LessonTable lessonTable = null;
			LessonSimpleBean[] lessons = null;
			for(int j = 0 ; j < 7 ; j ++)
			{
				List list = new ArrayList();
				lessons = lessonlist[j];
				//遍历每节课程
				int i = 0;
				for(i = 0  ;  i < 11 ; i ++)
				{
					// A free period gets its own entry with its single period number and with name
					// and address cleared.
					if(lessons[i] == null)
					{
						lessonTable = new LessonTable();
						lessonTable.noOfDay = CommonUtils.formatInt(i + 1);
						lessonTable.clearNameAndAddress();
						list.add(lessonTable);
						continue;
					}
					//循环数据库找出是否有连在一起的课程
					int temp = i;
					// temp advances while the next period repeats this lesson. Example: indexes 2
					// and 3 match and index 4 differs, so temp stops at 3 and the entry covers
					// formatInt(3) + "-" + formatInt(4).
					while(temp + 1 < 11)
					{
						if(lessons[temp + 1] != null &&
								lessons[temp + 1].getLessonName().equals(lessons[i].getLessonName()) &&
									lessons[temp + 1].getId().equals(lessons[i].getId()))
						{
							temp++;
						}
						else
						{
							lessonTable = new LessonTable();
							lessonTable.noOfDay = CommonUtils.formatInt(i + 1)+ "-" + CommonUtils.formatInt(temp + 1);
							lessonTable.lessonName = lessons[i].getLessonName();
							lessonTable.lessonAddress = lessons[i].getLessonAdd();
							lessonTable.lessonNo = lessons[i].getId()==null?"0":lessons[i].getId();
							list.add(lessonTable);
							break;
						}
					}
					//连堂课一直持续到当天最后一节
					if(temp == 10)
					{
						lessonTable = new LessonTable();
						lessonTable.noOfDay = CommonUtils.formatInt(i + 1)+ "-" + CommonUtils.formatInt(temp + 1);
						lessonTable.lessonName = lessons[i].getLessonName();
						lessonTable.lessonAddress = lessons[i].getLessonAdd();
						lessonTable.lessonNo = lessons[i].getId()==null?"0":lessons[i].getId();
						list.add(lessonTable);
						break;
					}
					// Jumping to the run's end means the for loop's increment resumes at the first
					// period after it.
					i = temp;
				}
				// Day keys are the grid row indexes 0..6, boxed as Integer.
				weekmap.put(j, list);
			}
			return weekmap;
		}catch(Exception e)
		{
			e.printStackTrace();
			throw AppException.wrap(new Exception());
		}
	}

	/**
	 * 查询当前周数当前时间是否有课
	 * @param dayOfWeek
	 * @param dayOfNo
	 * @return LessonSimpleBean
	 * @see cn.norrorel.app.database.DataSource#queryCourse(int, int, int)
	 */
	@Override
	public LessonSimpleBean queryCourse(int week,int dayOfWeek,int dayOfNo) throws AppException{
	    
		// If several rows match, the loop keeps the last one; null is returned when nothing
		// matches.
		LessonSimpleBean lessontable = null;
		
		if(helper == null) throw new NullPointerException("the helper is null!!!");
		
		// The query text is built only from the three int arguments, so only numeric values enter
		// the SQL.
		String query = "   select * from Lesson   where week=" + week + " and day_of_week=" + dayOfWeek + " and no_of_day=" + dayOfNo;
		
		SQLiteDatabase 	db = helper.getReadableDatabase();
		
		Cursor cursor = db.rawQuery(query,null);
		try{
			if(cursor.getCount() > 0){
				Log.d("LessonHelper","Obtain Data{"+cursor.getCount()+"}");
				while(cursor.moveToNext()){
					lessontable =  new LessonSimpleBean();
					lessontable.setId(cursor.getString(cursor.getColumnIndex("id")));
					lessontable.setWeek(week);
					lessontable.setDayOfWeek(cursor.getInt(cursor.getColumnIndex("day_of_week")));
					lessontable.setNoOfDay(cursor.getInt(cursor.getColumnIndex("no_of_day")));
					lessontable.setLessonAdd(cursor.getString(cursor.getColumnIndex("lesson_add")));
					lessontable.setLessonName(cursor.getString(cursor.getColumnIndex("lesson_name")));
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			throw AppException.wrap(new Exception());
		}finally{
			cursor.close();
			db.close();
		}
		
		return lessontable;
	}
	
	/**
	 * 当前周数的的日程列表
	 * @param week
	 * @return 一周的日程数据,HashMap Key ： 周几 Value:List 当日每节课面的处理信息
	 * @throws AppException
	 * @see cn.norrorel.app.database.DataSource#queryStatistics(int)
	 */
	@Override
	public HashMap queryStatistics(int week) throws AppException{
		
		if(helper == null) throw new NullPointerException("the helper is null!!!");
		
		String query = "   select * from Lesson   where week=" + week + "  order by day_of_week asc ,no_of_day asc ";
		
		SQLiteDatabase 	db = helper.getReadableDatabase();
		
		Cursor cursor = db.rawQuery(query,null);
		
		//存储课表的矩形表格
		LessonSimpleBean lessonlist[][];
		try{
			// A week with no rows returns null instead of an empty map.
			if(cursor.getCount() <= 0)
			{
				return null;
			}
			lessonlist = new LessonSimpleBean[7][11];
			while(cursor.moveToNext())
			{
				LessonSimpleBean lessontable =  new LessonSimpleBean();
				lessontable.setId(cursor.getString(cursor.getColumnIndex("id")));
				lessontable.setWeek(week);
				lessontable.setDayOfWeek(cursor.getInt(cursor.getColumnIndex("day_of_week")));
				lessontable.setNoOfDay(cursor.getInt(cursor.getColumnIndex("no_of_day")));
				lessontable.setLessonAdd(cursor.getString(cursor.getColumnIndex("lesson_add")));
				lessontable.setLessonName(cursor.getString(cursor.getColumnIndex("lesson_name")));
				// day_of_week must be 1..7 and no_of_day 1..11, otherwise the array index fails
				// and is rethrown as AppException; a later row for the same cell overwrites an
				// earlier one.
				lessonlist[lessontable.getDayOfWeek() - 1][lessontable.getNoOfDay()-1] = lessontable;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			throw AppException.wrap(new Exception());
		}
		
		cursor.close();
		db.close();
		
		return toWeekMap(lessonlist);
	}

	/**
	 * 清除所有日程信息
	 * @see cn.norrorel.app.database.DataSource#clear()
	 */
	@Override
	public void clear() {
		
		if(helper == null) throw new NullPointerException("the helper is null!!!");
		//执行数据库清除
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from Lesson");
		db.close();
	}
	

	/**
	 * 保存日程列表到数据库中
	 * @see cn.norrorel.app.database.DataSource#saveAll(java.util.List)
	 */
	@Override
	public boolean saveAll(List lessonlist)
	{
		Log.i("LessonHelper","LessonHelper#######################save############################");
		
		if(helper == null) throw new NullPointerException("the helper is null!!!");
		//执行数据库清除
		SQLiteDatabase db = helper.getWritableDatabase();
		// The existing timetable is removed before the inserts and outside the try, so an empty
		// list leaves the table empty and still returns true.
		db.execSQL("delete from Lesson");
		
		try{
			for(Iterator it = lessonlist.iterator(); it.hasNext();){
				LessonSimpleBean obj = (LessonSimpleBean)it.next();
				db.execSQL("insert into Lesson(id,week,day_of_week,no_of_day,lesson_name,lesson_add) values(?,?,?,?,?,?)",
					new Object[]{obj.getId(),obj.getWeek(),obj.getDayOfWeek(),
					obj.getNoOfDay(),obj.getLessonName(),obj.getLessonAdd()});
			}
			return true;
		}catch(Exception e)
		{
			// Insert errors are logged only when AppContext.isFirstRun is set; in every case false
			// is returned, and rows inserted before the failure remain.
			if(AppContext.isFirstRun){
			   Log.e("cn.norrorel.app.database.LessonHelper", "saveAll"+e.getMessage());
			   
			}
			return false;
		}finally{
			if(db != null)
			db.close();
		}
		
	}
}
