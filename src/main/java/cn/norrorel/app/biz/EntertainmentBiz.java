/*
 * Loads entertainment lists, comments and details through ApiClient and keeps some results in the
 * AppContext object cache. The list loaders share one pattern: build a key from the page, fixed
 * page size 6 and sometimes a user or record id; fetch from the network when connected and either
 * nothing is cached under the key or isNet forces a refresh; otherwise return the cached object.
 * Only a non-empty first page is written back, so offline reads find data only for page 1 or
 * details saved earlier. The remaining methods pass their arguments straight to ApiClient.
 */
package cn.norrorel.app.biz;

import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.exception.NoDataException;
import cn.norrorel.app.model.EntertainmentCommentList;
import cn.norrorel.app.model.EntertainmentDetail;
import cn.norrorel.app.model.EntertainmentList;

import org.json.JSONException;

/**
 * 娱乐界面的数据处理
 * 
 */
public final class EntertainmentBiz {
	private static boolean DEBUG = false;

	/**
	 * 加载第pageIndex页的数据列表(每页6条)..有网络且本地没有保存或强制刷新时从网络获取,
	 * 否则读取本地保存的列表.第一页的结果会被缓存
	 */
	public static EntertainmentList loadEntertainmentPage(final int pageIndex,
			final int categoryID, AppContext ac, boolean isNet)
			throws AppException {
		if (DEBUG)
			Log.d("EntertainmentBiz", "Load Data Detail:pageIndex="
					+ pageIndex + " pageIndex=" + 6);
		EntertainmentList list = null;
		// Example: pageIndex 1 gives the key "entertainment_1_6".
		String key = "entertainment_" + pageIndex + "_" + 6;
		// With a connection, a cached key is still bypassed when isNet is true; without a
		// connection, the cache is always used, whatever isNet says.
		if (ac.isNetworkConnected() && (!ac.hasObject(key) || isNet)) {
			try {
				list = new EntertainmentList();

				list.setDatas(ApiClient.getEnterTainmentList(pageIndex, 6));
				// A null list from the server is turned into an exception, so callers never get a
				// list whose data is null from the network path.
				if (list.getDatas() == null)
					throw new NullPointerException();
				if (DEBUG)
					Log.d("EntertainmentBiz",
							"Load Successfully:datas=" + list.toString());

				// 只有在第一页的时候需要进行缓存
				if (list.getDatas().size() > 0 && pageIndex == 1) {
					// The cache key is stored in the list itself, so a list read back from the
					// cache still carries the key it was saved under.
					list.setMessage(key);
					ac.saveObject(list, key, 0);
				}
			} catch (Exception e) {
				ac.loadObject(key);
				// The caught exception is rethrown as is; Java's precise rethrow keeps the
				// declared AppException type, so callers see either the network error or the
				// NullPointerException raised above.
				throw e;
			}
		} else {
			list = (EntertainmentList) ac.loadObject(key);
		}
		return list;
	}

	public static EntertainmentList loadEntertainmentPageByKeyword(
			final int pageIndex, final int categoryID, final String userID,
			AppContext ac, boolean isNet) throws AppException, NoDataException,
			JSONException {
		if (DEBUG)
			Log.d("EntertainmentBiz", "Load Data Detail:pageIndex="
					+ pageIndex + " pageIndex=" + 6);
		EntertainmentList list = null;
		// The user id is appended to the key, so each user's first page is cached separately, e.g.
		// "entertainment_1_6_u42" for user "u42".
		String key = "entertainment_" + pageIndex + "_" + 6 + "_"
				+ userID;
		if (ac.isNetworkConnected() && (!ac.hasObject(key) || isNet)) {
			try {
				list = new EntertainmentList();
				list.setDatas(ApiClient.getEnterTainmentListByUserId(
						pageIndex, 6, userID));
				if (list.getDatas() == null)
					throw new NullPointerException();
				if (DEBUG)
					Log.d("EntertainmentBiz",
							"Load Successfully:datas=" + list.toString());

				// 只有在第一页的时候需要进行缓存
				if (list.getDatas().size() > 0 && pageIndex == 1) {
					list.setMessage(key);
					ac.saveObject(list, key, 0);
				}
			} catch (Exception e) {
				ac.loadObject(key);
				throw e;
			}
		} else {
			list = (EntertainmentList) ac.loadObject(key);
		}
		return list;
	}

	/**
	 * Returns whatever ApiClient.pubEntertainmentComment reports for posting the comment on record
	 * id.
	 */
	public static boolean addRecord(String token, String userID, long id,
			String comment) throws AppException {
		return ApiClient.pubEntertainmentComment(token, userID, id,
				comment);
	}

	public static int submitComment(String reputation, String recommend,
			String price, String phone, String content, String trait,
			String score, String addr, int type2) throws AppException {
		return ApiClient.pubEnterTainment(recommend, reputation, price,
				phone, content, trait, score, addr, 1);
	}

	public static int[] getRecordIndexes(int type2, long id) throws AppException {
		return ApiClient.updateRemark(type2, id);
	}

	public static int getCommentCount(long id) throws AppException {
		return ApiClient.updateClicks(id);
	}

	/**
	 * 加载指定id的评论列表(每页6条)..本地有保存条目的优先读取本地
	 */
	public static EntertainmentCommentList loadCommentPage(int pageIndex,
			int pageSize, long id, AppContext ac, boolean isNet)
			throws AppException {
		if (DEBUG)
			Log.d("EntertainmentBiz", "Load Data Detail:pageIndex="
					+ pageIndex + " pageIndex=" + 6);
		EntertainmentCommentList list = null;
		// The 6 is concatenated directly after the id, so pageIndex 2 and id 40 give
		// "entertainment_comment_2_id_ 406".
		String key = "entertainment_comment_" + pageIndex + "_" + "id_ " + id
				+ 6;
		if (ac.isNetworkConnected() && (!ac.hasObject(key) || isNet)) {
			try {
				list = new EntertainmentCommentList();

				list.setComments(ApiClient.getCommentList(pageIndex, 6, id));
				// An empty-data AppException thrown here is caught just below, so a null comment
				// list falls back to the cache like any other failure.
				if (list.getComments() == null)
					throw AppException.emptyData(new Exception());
				if (DEBUG)
					Log.d("EntertainmentBiz",
							"Load Successfully:datas=" + list.toString());

				// 只有在第一页的时候需要进行缓存
				if (list.getComments().size() > 0 && pageIndex == 1) {
					list.setMessage(key);
					ac.saveObject(list, key, 0);
				}
			} catch (Exception e) {
				// list为旧的数据对象
				list = (EntertainmentCommentList) ac.loadObject(key);
				// A failed fetch is hidden when a cached page exists; only when nothing is cached
				// is the original cause wrapped by loadFailed and thrown.
				if (list == null)
					throw AppException.loadFailed(e);
			}
		} else {
			list = (EntertainmentCommentList) ac.loadObject(key);
		}
		return list;
	}

	/**
	 * 加载指定id的详情对象..有网络时从网络获取并缓存,失败时读取本地缓存
	 */
	public static EntertainmentDetail loadEntertainmentDetail(AppContext ac,
			long id, boolean isNet) throws AppException {
		EntertainmentDetail detail = null;
		String key = "entertainmentdetail_" + id;
		// When connected, the detail is always fetched afresh, and each non-null result overwrites
		// the cached copy under "entertainmentdetail_" plus the id.
		if (ac.isNetworkConnected()) {
			ac.hasFile(key);
			try {
				detail = ApiClient.getEntertainmentDetail(id);
				if (detail != null) {
					ac.saveObject(detail, key, 0);
				}
			} catch (Exception e) {
				// The cached copy is used only when the fetch throws; a fetch that returns null
				// gives null without consulting the cache.
				detail = (EntertainmentDetail) ac.loadObject(key);
				if (detail == null)
					throw AppException.loadFailed(e);
			}
		} else {
			// 先读取本地的
			detail = (EntertainmentDetail) ac.loadObject(key);
		}
		return detail;
	}

	public static boolean deleteRecord(String phoneNumber, String userID,
			String pwd, long recommend) throws AppException {
		return ApiClient.reprintEntertainment(phoneNumber, userID, pwd,
				recommend);
	}
}
