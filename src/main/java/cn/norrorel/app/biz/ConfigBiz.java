/*
 * Loads and saves the per-user grid menu. Loading either returns the first six built-in menu items
 * or reads the user's database through GridMenuProvider, falling back to those six defaults when
 * the stored list is missing or shorter than six.
 */
package cn.norrorel.app.biz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.norrorel.app.database.GridMenuProvider;

import java.util.List;

final public class ConfigBiz {
	public static String TAG = "ConfigBiz";

	/**
	 * 加载菜单列表..isNet为false或读取到的列表不足时使用默认列表的前6项
	 */
	public static List loadConfigList(Context context, boolean isNet, String userID)  {
		List list = null;
		if(!isNet){
			// subList(0, 6) needs at least six default items, or it throws
			// IndexOutOfBoundsException.
			list = GridMenuProvider.defaultMenuItems().subList(0, 6);
			return list;
		}
		SQLiteDatabase db = GridMenuProvider.openDatabase(context, userID);
		list = GridMenuProvider.loadMenu(db);
		// Example: a stored menu of 4 items is dropped and the six defaults are returned instead.
		if(list == null || list.size() < 6){
			list = GridMenuProvider.defaultMenuItems().subList(0, 6);
		}
		return list;
	}
	
	public static boolean saveConfigList(Context context, String userID, List items){
		boolean result = false;
		SQLiteDatabase db = GridMenuProvider.openDatabase(context, userID);
		result = GridMenuProvider.saveMenu(db, items);
		return result;
	}

	
}
