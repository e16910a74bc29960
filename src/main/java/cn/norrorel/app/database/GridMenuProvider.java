/*
 * Supplies the home screen grid menu from the gridmenu table of a user database. loadMenu seeds
 * the table with defaultMenuItems when countMenu finds no rows, then returns the defined items
 * ordered by sortId; saveMenu rewrites the table from a list in display order. Both close the
 * database they are given, so each call needs a fresh handle from openDatabase, while countMenu
 * leaves it open for loadMenu to keep using.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.model.AppGridItem;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页九宫格菜单提供类.
 */
public final class GridMenuProvider {
	/** the instane of this class **/
	public static GridMenuProvider instance = null;

	public static SQLiteDatabase openDatabase(Context context, String userDb) { 
		return new UserDbHelper(context, userDb).getWritableDatabase();
	}
	
	/**
	 * 默认的首页菜单.
	 * 
	 * @return 默认的菜单项的列表
	 */
	public static List defaultMenuItems() {
		// Twelve slots with sortId 0 to 11: the first six have defined 1 plus a target, name and
		// image, and the last six are empty placeholders with defined 0 that loadMenu never
		// returns.
		List items = new ArrayList();
		// 第一个参数为点击事件映射的activity，第二个参数为菜单的名称，第五个参数为显示的图片。
		items.add(new AppGridItem("cdutapp.notificationactivity", "学校通知", 0, 1,
				"tweet_notification.png", 0));
		items.add(new AppGridItem("cdutapp.mylessonactivity", "课表查询", 1, 1,
				"query_lesson_table.png", 0));
		items.add(new AppGridItem("cdutapp.entertainmentactivity", "吃喝玩乐", 2,
				1, "tweet_play.png", 0));
		items.add(new AppGridItem("cdutapp.activityexamquery", "考试查询", 3, 1,
				"query_exam.png", 0));
		items.add(new AppGridItem("cdutapp.parttimejobactivity", "兼职地带", 4, 1,
				"search_parttime_job.png", 0));
		items.add(new AppGridItem("cdutapp.campusactivity", "校园活动", 5, 1,
				"tweet_activity.png", 0));
		items.add(new AppGridItem("", "", 6, 0, "", 0));
		items.add(new AppGridItem("", "", 7, 0, "", 0));
		items.add(new AppGridItem("", "", 8, 0, "", 0));
		items.add(new AppGridItem("", "", 9, 0, "", 0));
		items.add(new AppGridItem("", "", 10, 0, "", 0));
		items.add(new AppGridItem("", "", 11, 0, "", 0));
		return items;
	} 
	
	/**
	 * 从数据库中读取用户保存的首页菜单配置.<br/>
	 * 若不存在任何配置数据, 则先写入默认的菜单项.
	 * 
	 * @param database 用户数据库
	 * @return 返回菜单项的列表. 若有异常发生, 则返回 <b>null</b>
	 */
	public static List loadMenu(SQLiteDatabase database) {
		// countMenu returns -1 on error, so a failed count also triggers seeding; a failed insert
		// is printed and reading goes on with whatever was stored.
		if (countMenu(database) <= 0) {
			List defaultMenuItems=defaultMenuItems();
			try {
				for (int i = 0; i < defaultMenuItems.size(); i++) {
					// Values follow the table column order: activity name, app name, sortId,
					// defined flag, image path, count.
					database.execSQL("insert into gridmenu values(?,?,?,?,?,?)",
							new Object[] {
							((AppGridItem)defaultMenuItems.get(i)).getActivityName(),
							((AppGridItem) defaultMenuItems.get(i)).getAppName(),
							Integer.valueOf(((AppGridItem)defaultMenuItems.get(i)).getSortId()),
							Integer.valueOf(((AppGridItem)defaultMenuItems.get(i)).getDefined()),
							((AppGridItem)defaultMenuItems.get(i)).getImagePath(),
							Integer.valueOf(((AppGridItem)defaultMenuItems.get(i)).getCount())
							});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			List ListTem = new ArrayList();
			// Only rows with isDefined=1 come back, so a freshly seeded table yields the six real
			// default items.
			Cursor result = database.rawQuery(
					"select * from gridmenu where isDefined=1  order by sortId",
					null);
			while (result.moveToNext()) {
				AppGridItem item = new AppGridItem();

				// Column names must match the table exactly, including acftivityName.
				item.setActivityName(result.getString(result
						.getColumnIndex("acftivityName")));
				item.setAppName(result.getString(result
						.getColumnIndex("appName")));
				item.setSortId(result.getInt(result.getColumnIndex("sortId")));
				item.setDefined(result.getInt(result
						.getColumnIndex("isDefined")));
				item.setImagePath(result.getString(result
						.getColumnIndex("mImagePath")));
				item.setCount(result.getInt(result.getColumnIndex("count")));
				ListTem.add(item);
			}
			return ListTem;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The database is closed here after a successful read too.
			if (database != null)
				database.close();
		}
		return null;
	}

	/**
	 * 持久化用户保存的菜单配置(顺序).
	 * 
	 * @param database     用户数据库
	 * @param putterList   菜单列表对象
	 * @return             是否出现错误, 若出现错误, 则返回真
	 */
	public static boolean saveMenu(SQLiteDatabase database, List putterList) {
		// Returns false on success and true on failure.
		try {
			// 先清空缓冲
			database.execSQL("delete from gridmenu");

			for (int i = 0; i < putterList.size(); i++) {
				// Items with sortId -1 are left out.
				if (((AppGridItem) putterList.get(i)).getSortId() == -1) {
					continue;
				}
				// The stored sortId is the list index i, not the item's own sortId, so list order
				// sets display order and skipped items leave gaps, e.g. [A, B(-1), C] stores A as
				// 0 and C as 2.
				database.execSQL("insert into gridmenu values(?,?,?,?,?,?)",
						new Object[] { ((AppGridItem)putterList.get(i)).getActivityName(),
						((AppGridItem)putterList.get(i)).getAppName(), Integer.valueOf(i),
						Integer.valueOf(((AppGridItem)putterList.get(i)).getDefined()),
						((AppGridItem)putterList.get(i)).getImagePath(),
						Integer.valueOf(((AppGridItem)putterList.get(i)).getCount()) });
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			if (AppContext.isFirstRun) {
				Log.e("GridMenuProvider", "Save Menu Data Failed!");
			}
			return true;
		} finally {
			if (database != null)
				database.close();
		}
	}
	/*统计个数*/
	private static int countMenu(SQLiteDatabase database) {
		// The SQL of count data
		String countSql = "select count(*) from gridmenu";
		Cursor cursor = null;
		// Holds the row count, or -1 on error; only the cursor is closed, leaving database open
		// for loadMenu.
		int i =0;
		try {
			cursor = database.rawQuery(countSql, null);
			cursor.moveToFirst();
			i=cursor.getInt(0);
		} catch (Exception e) { 
			i=-1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return i;
	}
}
