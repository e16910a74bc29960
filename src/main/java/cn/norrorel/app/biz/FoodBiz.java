/*
 * Loads paged food orders and starts background food queries whose results reach a Handler.
 * loadFoodPage follows the shared page-loader rule: fetch six orders when connected and either
 * nothing is cached or isNet is true, cache only a non-empty first page, and otherwise read the
 * AppContext cache. The start methods each spawn one thread running GetFoodByTypeTask,
 * GetRecommandTask or SelFoodByIdTask; these answer with what codes 120, 122 and 121 on success
 * and their negatives on failure.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.exception.NoDataException;
import cn.norrorel.app.model.FoodOrderList;

import org.json.JSONException;

/**
 * 订单的数据获取的处理类
 * 
 */
public class FoodBiz {
	/**
	 * The task classes log under this tag, so their log lines group with FoodBiz's.
	 */
	static String TAG = FoodBiz.class.getSimpleName();
	private static boolean DEBUG = true;

	/**
	 * 加载第pageIndex页的订单列表(每页6条)..本地有保存条目的优先读取本地
	 */
	@Deprecated
	public static FoodOrderList loadFoodPage(final int pageIndex,
			final int categoryID, final String userID, AppContext ac,
			boolean isNet) throws AppException, NoDataException, JSONException {
		if (DEBUG)
			Log.d(TAG, "Load Data Detail:pageIndex=" + pageIndex + " pageIndex="
					+ 6);
		FoodOrderList list = null;
		// The user id is part of the key, so each user's first page of orders is cached
		// separately.
		String key = "foodorder_" + pageIndex + "_" + 6 + "_" + userID;
		if (ac.isNetworkConnected() && (!ac.hasObject(key) || isNet)) {
			try {
				list = new FoodOrderList();
				list.setDatas(ApiClient.getOrderList(pageIndex, 6, userID));
				if (list.getDatas() == null)
					throw new NullPointerException();
				if (DEBUG)
					Log.d(TAG, "Load Successfully:datas=" + list.toString());

				// 只有在第一页的时候需要进行缓存
				if (list.getDatas().size() > 0 && pageIndex == 1) {
					list.setMessage(key);
					ac.saveObject(list, key, 0);
				}
			} catch (Exception e) {
				ac.loadObject(key);
				// The original exception is rethrown unchanged, so a connected but failing fetch
				// never falls back to cached orders.
				throw e;
			}
		} else {
			list = (FoodOrderList) ac.loadObject(key);
		}
		return list;
	}

	public static String getFoodTypeName(long foodID, int type) throws AppException {
		return ApiClient.markFood(foodID, type);
	}

	/**
	 * 获取某个订单的数量
	 * 
	 * @param userID
	 * @return
	 */
	public static int getFoodCount(String userID) throws AppException {
		return ApiClient.addOrder(userID);
	}

	/**
	 * A type that is not positive is rejected inside the task with a -120 message, not here.
	 */
	public static void startFoodByTypeQuery(Handler handler, int type) {
		Runnable task = new GetFoodByTypeTask(type, handler);
		Thread thread = new Thread(task);
		thread.start();
	}

	public static void startRecommendQuery(int size, String keywords,
			Handler handler) {
		// 推荐数量固定为8
		Runnable task = new GetRecommandTask(8, keywords, handler);
		Thread thread = new Thread(task);
		thread.start();
	}

	public static void startFoodByIdQuery(long foodId, String userId,
			Handler handler) {
		// A foodId below 1 or a blank userId is rejected inside the task with a -121 message.
		Runnable task = new SelFoodByIdTask(foodId, userId, handler);
		Thread thread = new Thread(task);
		thread.start();
	}
}
