/*
 * Loads the user's favourites list and starts add or cancel requests for favourites. loadFavPage
 * uses the same cache-or-network rule as the other page loaders: fetch six items when connected
 * and either nothing is cached or isNet is true, cache only a non-empty first page, and otherwise
 * read the AppContext cache. The async methods each start a new thread running an AddFavTask or
 * CancelFavTask, which later sends its result to the given Handler.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.exception.NoDataException;
import cn.norrorel.app.model.FavList;

import org.json.JSONException;

/**
 * 收藏的处理类
 * 
 */
public class FavBiz {

	private static boolean DEBUG = true;

	/**
	 * 加载第pageIndex页的收藏列表(每页6条)..有网络且本地没有保存或强制刷新时从网络获取,
	 * 否则读取本地保存的列表.第一页的结果会被缓存
	 */
	public static FavList loadFavPage(final int pageIndex,
			final int categoryID, final String userID, AppContext ac,
			boolean isNet) throws AppException, NoDataException, JSONException {
		if (DEBUG)
			Log.d("FavBiz", "Load Data Detail:pageIndex="
					+ pageIndex + " pageIndex=" + 6);
		FavList list = null;
		// Example: page 1 for user "u42" is cached under "foodfav_1_6_u42".
		String key = "foodfav_" + pageIndex + "_" + 6 + "_" + userID;
		if (ac.isNetworkConnected() && (!ac.hasObject(key) || isNet)) {
			try {
				list = new FavList();
				list.setDatas(ApiClient.getFavorites(pageIndex, 6, userID));
				// A null list from the server becomes a NullPointerException, which the catch
				// below rethrows to the caller.
				if (list.getDatas() == null)
					throw new NullPointerException();
				if (DEBUG)
					Log.d("FavBiz",
							"Load Successfully:datas=" + list.toString());

				// 只有在第一页的时候需要进行缓存
				if (list.getDatas().size() > 0 && pageIndex == 1) {
					list.setMessage(key);
					ac.saveObject(list, key, 0);
				}
			} catch (Exception e) {
				ac.loadObject(key);
				// Exceptions from the fetch reach the caller unchanged; no cached list is returned
				// in their place.
				throw e;
			}
		} else {
			list = (FavList) ac.loadObject(key);
		}
		return list;
	}

	/**
	 * 收藏一个条目
	 * 
	 * @param userID
	 * @param recordID
	 * @param typeID
	 *            未使用,类型固定为1
	 * @param title
	 * @param handler
	 */
	public static void addFavAsync(String userID, long recordID, int typeID,
			String title, Handler handler) {
		// Passing the constant 1 keeps AddFavTask's check for a positive type id from failing, so
		// the request always goes to the server.
		Runnable addFavTask = new AddFavTask(userID, recordID, 1, title,
				handler);
		// Each call starts its own thread, so calls made close together run concurrently, and
		// their messages may arrive in any order.
		Thread thread = new Thread(addFavTask);
		thread.start();
	}

	/**
	 * 取消收藏
	 * 
	 * @param userId
	 *            登陆用户的ID
	 * @param recordId
	 *            收藏的记录ID
	 * @param typeId
	 *            未使用,类型固定为1
	 * @param handler
	 *            消息传递的Handler
	 */
	public static void cancelFavAsync(String userId, long recordId, int typeId,
			Handler handler) {
		Runnable cancelTask = new CancelFavTask(userId, recordId, 1,
				handler);
		new Thread(cancelTask).start();
	}
}
