/*
 * Loads one activity's detail and pages of activities through ApiClient, with the AppContext
 * acting as an object cache keyed per page. loadActivityPage reads the cache when the device is
 * offline, or when a cached copy exists and no refresh is asked for. Otherwise it requests six
 * items from the network and saves only non-empty first pages. Any failure on the network path
 * falls back to the cache, and an empty cache becomes a cache AppException.
 */
package cn.norrorel.app.biz;

import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.ActivityBean;
import cn.norrorel.app.model.ActivityList;

public final class ActivityLoader {

    private static boolean debug = false;
    private static String logTag;

    public static ActivityBean loadActivity(long activityId) throws AppException
    {
        return ApiClient.getActivityDetail(activityId);
    }

    public static ActivityList loadActivityPage(int pageindex,
            int pagesize, AppContext context, boolean isRefresh) throws AppException {
        if (debug) {
            Log.d(logTag, "Load Data Detail:pageIndex=" + pageindex + " pageIndex=6");
        }
        ActivityList activityList;
        // The key combines the page index with the fixed page size 6, so page 2 maps to
        // "activity_2_6".
        String mCacheKey = "activity_" + pageindex + "_" + 6;

        if (!context.isNetworkConnected()
                || (context.hasObject(mCacheKey) && !isRefresh)) {
            activityList = (ActivityList) context.loadObject(mCacheKey);
            // A missing or unreadable cached object turns into a cache-type AppException rather
            // than a null result.
            if (activityList == null) {
                throw AppException.fromCache(new Exception());
            }
        } else {
            try {
                activityList= new ActivityList();
                activityList.setDatas(ApiClient.getActivityList(pageindex,
                        6));
                // Null data is thrown inside the try, so the catch below retries from the cache
                // instead of failing straight away.
                if (activityList.getDatas() == null) {
                    throw AppException.fromError(new Exception());
                }
                if (debug) {
                    Log.d(logTag, "Load Successfully:datas="
                            + activityList.toString());
                }
                // Only a non-empty first page is cached, and the key is stored in its message.
                // Later pages and empty results are returned without being saved.
                if (activityList.getDatas().size() > 0 && pageindex == 1) {// 过滤错误页数据
                    activityList.setMessage(mCacheKey);
                    context.saveObject(activityList, mCacheKey, 0);

                }
            } catch (Exception e) {
                // Every exception on the network path lands here, including the AppException
                // thrown above for null data.
                activityList = (ActivityList) context
                        .loadObject(mCacheKey);
                if (activityList == null) {
                    throw AppException.fromCache(new Exception());
                }
            }
        }
        return activityList;
    }

}
