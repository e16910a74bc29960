/*
 * Provides the current week, the lesson running right now, and weekly or daily timetables for a
 * user. getCurrentLesson maps the device clock to a weekday (1 = Monday … 7 = Sunday) and a
 * numbered period slot, then asks the LessonDao2 data source for that course. loadLessonTable and
 * getLessonsOfDay read the week's table from the local database, downloading all lessons only when
 * the database has none, and cache the table through AppContext under a per-user, per-week key.
 * The start methods run LessonTableTask or LessonTableTask2 on a new named thread and report
 * through a Handler.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.database.DataSource;
import cn.norrorel.app.database.LessonDao2;
import cn.norrorel.app.model.LessonSimpleBean;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程信息
 * 
 */
public class LessonBiz2 {

	private static boolean DEBUG = false;

	private LessonBiz2() {
	}

	/**
	 * 取得当前周信息
	 * 
	 * @param userID
	 * @throws AppException 
	 */
	public static int getWeekIndex(String userID) throws AppException {
		return ApiClient.getCurrentWeek(userID);
	}

	/**
	 * 获取当前上课课程
	 */
	public static LessonSimpleBean getCurrentLesson(int weekIndex, AppContext ac, String userID) throws AppException{
		//day_of_week
		int day_of_week = 0;
		Calendar calendar = Calendar.getInstance();
		// Calendar numbers Sunday as 1, so the switch renumbers days to run Monday 1 to Sunday 7,
		// as the data source query expects.
		int index = calendar.get(Calendar.DAY_OF_WEEK);
		switch (index) {
		case Calendar.SUNDAY:
			day_of_week = 7;
			break;
		case Calendar.MONDAY:
			day_of_week = 1;
			break;
		case Calendar.TUESDAY:
			day_of_week = 2;
			break;
		case Calendar.WEDNESDAY:
			day_of_week = 3;
			break;
		case Calendar.THURSDAY:
			day_of_week = 4;
			break;
		case Calendar.FRIDAY:
			day_of_week = 5;
			break;
		case Calendar.SATURDAY:
			day_of_week = 6;
			break;
		default:
			day_of_week = index;
			break;
		}
		//day_of_hour
		int day_of_hour = 0;
		calendar = Calendar.getInstance();
		// A fresh Calendar is read for the time; for example, 9:30 falls in the 8:55–10:15 branch
		// and gives slot 2, while 7:50 and 22:00 both give slot 0.
		int hours_of_day = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes_of_hour = calendar.get(Calendar.MINUTE);
		if(DEBUG)
			Log.d("LessonBiz","hours_of_day="+hours_of_day+"minutes_of_hour="+minutes_of_hour);
		//8:10之前
		if(hours_of_day< 8 || (hours_of_day==8 && minutes_of_hour <= 10))
			day_of_hour = 0;
		//8:10-8:55
		else if(hours_of_day == 8  && minutes_of_hour <= 55 && minutes_of_hour > 10)
			day_of_hour = 1;
		//8:55 - 10:15
		else if((hours_of_day == 8 && minutes_of_hour > 55) 
				|| hours_of_day == 9
				|| (hours_of_day == 10 && minutes_of_hour < 15))
			day_of_hour = 2;
		//10:15-11:00
		else if((hours_of_day == 10 && minutes_of_hour <= 59 && minutes_of_hour > 15))
			day_of_hour = 3;
		//11:00-14:30
		else if (hours_of_day == 11
				|| hours_of_day == 12
				|| hours_of_day == 13
				|| (hours_of_day == 14 && minutes_of_hour < 30))
			day_of_hour = 4;
		//14:30-15:20
		else if((hours_of_day == 14 && minutes_of_hour > 30)
				|| hours_of_day == 15 && minutes_of_hour < 20)
			day_of_hour = 5;
		//15:20-16:20
		else if ((hours_of_day == 15 && minutes_of_hour >= 20)
				|| (hours_of_day == 16 && minutes_of_hour < 20))
			day_of_hour = 6;
		//16:20-17:05
		else if((hours_of_day == 16 && minutes_of_hour > 20) 
				|| (hours_of_day == 17 && minutes_of_hour < 5))
			day_of_hour = 7;
		//17:05-19:10
		else if((hours_of_day == 17 && minutes_of_hour > 5)
				|| hours_of_day == 18
				|| (hours_of_day == 19 && minutes_of_hour < 10))
			day_of_hour = 8;
		//19:10-20:00
		else if ((hours_of_day == 19 && minutes_of_hour > 10)
				|| (hours_of_day == 20 && minutes_of_hour <= 0))
			day_of_hour = 9;
		//20:01-20:50
		else if (hours_of_day == 20 && minutes_of_hour >= 1
				&& minutes_of_hour < 50)
			day_of_hour = 10;
		//20:50-21:35
		else if ((hours_of_day == 20 && minutes_of_hour > 50)
				|| (hours_of_day == 21 && minutes_of_hour < 35))
			day_of_hour = 11;
		else 
			//未定义。。
			day_of_hour = 0;
		// Slot 0 (outside any period), an unmapped weekday, or week 0 ends the lookup with null
		// before the database is opened.
		if(day_of_hour == 0 || day_of_week == 0 || weekIndex == 0)
			return null;
		// The data source is per user, so the query sees only the given userID's lessons.
		DataSource dataSource = LessonDao2.getInstance(ac, userID);
		return dataSource.queryCourse(weekIndex, day_of_week, day_of_hour);
	}
	public static String formatPeriod(String period){
		String result;
		// Example: period "3" becomes "第3节".
		result = String.format("第%s节", period);
		return result;
	}

	/**
	 * 从指定的周获取课程列表..本地有保存条目的优先读取本地
	 */
	@Deprecated
	public static Map loadLessonTable(AppContext ac, boolean isNet, int index)
			throws AppException {
		HashMap table = null;
		// The key depends on the logged-in user and the week, e.g. "lessontable_" plus login id
		// plus "_week5"; AppContext.currentUser must be set before this runs.
		String key = "lessontable_" + AppContext.currentUser.getLoginId() + "_week"
				+ index;
		// The network branch is taken only when connected and either the cache file is missing or
		// isNet is true.
		boolean add = (ac.isNetworkConnected() && (!ac.hasFile(key) || isNet));
		// 有网络情况下，没有缓存等情况处理
		if (add) {
			try {
                DataSource dataSource = LessonDao2.getInstance(ac, AppContext.currentUser.getLoginId());
				// The local database is tried first; the network is contacted only when it has
				// nothing for this week, so isNet alone does not force a download.
				table = dataSource.queryStatistics(index);
				if(table == null || table.size() <= 0){
					if (DEBUG)
						Log.d("LessonBiz", "From Net");
					// All lessons are downloaded and stored, then the week is queried again from
					// the database, so the returned table always comes from the database.
					dataSource.saveAll(ApiClient.getAllLessons(AppContext.currentUser.getLoginId()));
					table = dataSource.queryStatistics(index);
					ac.saveObject(table, key, 0);
				}
			} catch (AppException e) {
                e.printStackTrace();
                // Only an AppException leads to this fallback, which tries the cache file, then
                // the database; other exception types reach the caller.
                table = (HashMap) ac.loadObject(key);
                if(table == null){
                    DataSource dataSource = LessonDao2.getInstance(ac, AppContext.currentUser.getLoginId());
                    table = dataSource.queryStatistics(index);
                    if(table != null)
                        ac.saveObject(table, key, 0);
                }
                if(table == null){
                    throw AppException.loadFailed(new Exception());
                }
			}
		} else {// 没有网络的时候,有数据库走数据库
			if (DEBUG)
				Log.d("LessonBiz", "Get Data from Local");
			// Without a cache file, the table is read from the database and cached so the next
			// offline call can use the file.
			if (!ac.hasFile(key)) {
                DataSource dataSource = LessonDao2.getInstance(ac, AppContext.currentUser.getLoginId());
                table = dataSource.queryStatistics(index);
                ac.saveObject(table, key, 0);
			} else {
				table = (HashMap) ac.loadObject(key);
			}
			if (table == null) {
				throw AppException.loadFailed(new Exception());
			}
		}
		if (table == null) {
			throw AppException.loadFailed(new Exception());
		}
		return table;
	}

	/**
	 * The thread is named so timetable loads can be found in thread dumps; the result is sent to
	 * handler by LessonTableTask.
	 */
	public static void startLessonTable(AppContext ac, int weekIndex, Handler handler, String userID) {
		Log.i("LessonBiz", "LessonBiz#GetLessonTable");
		Runnable task = new LessonTableTask(handler, userID, weekIndex, ac);
		Thread thread = new Thread(task, "LessonBiz#GetLessonTable");
		thread.start();
	}


	public static List getLessonsOfDay(int weekIndex, int day_of_week,
			AppContext ac) throws AppException {
		// Passing isNet true means a connected device takes the network branch of loadLessonTable,
		// though the database is still checked before any download.
		Map table = loadLessonTable(ac, true, weekIndex);
		if (table == null) {
			throw AppException.loadFailed(new Exception());
		}
		List currentData = null;
		// Example: day_of_week 1 reads table key 0 and day 6 reads key 5, while 0 reads key 6; 7
		// and other values give null.
		switch (day_of_week) {
		case 0:
			currentData = (List) table.get(6);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			currentData = (List) table.get((day_of_week) - 1);
			break;
		default:
			currentData = null;
			break;
		}
		return currentData;
	}

	/**
	 * The current day's lessons are loaded by LessonTableTask2 on its own thread and sent to
	 * handler.
	 */
	public static void startTodayLesson(Handler handler, AppContext ac, String userID) {
		Log.i("LessonBiz", LessonBiz2.class + "#########getTodayLesson################");
		Runnable task = new LessonTableTask2(handler, userID, ac);
		Thread thread = new Thread(task, LessonBiz2.class + "#getTodayLesson");
		thread.start();
	}
}
