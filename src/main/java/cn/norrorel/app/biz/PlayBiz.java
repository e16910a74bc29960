/*
 * Wraps ApiClient calls for plays and their comments, and adds cached loading for comment pages
 * and play lists. Most methods pass their arguments straight through and return ApiClient's status
 * code or object, throwing its AppException. The two loaders fetch six items when online and the
 * cache is missing or a refresh is requested, and save a non-empty result under a key built from
 * the arguments. Offline, or with a cache present and no refresh, they return whatever the cache
 * holds.
 */
package cn.norrorel.app.biz;

import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.exception.NoDataException;
import cn.norrorel.app.model.ListHolderFour;
import cn.norrorel.app.model.ListHolderThree;
import cn.norrorel.app.model.SimplePlay;

import org.json.JSONException;

public final class PlayBiz {

    /**
     * This flag is public and mutable; while it is true, both loaders log every request and every
     * loaded result.
     */
    public static boolean DEBUG = true;// 调试信息开关

    /**
     * Always returns 0 and reads no state.
     */
    public static int getDefaultStatus() {
        return 0;
    }

    public static int queryStatus(int userId, long dueTo) throws AppException {
        return ApiClient.replyObject(userId, dueTo);
    }

    public static int queryStatusByKey(long keyId, String cookie) throws AppException {
        return ApiClient.deletePlayCommentById(keyId, cookie);
    }

    public static int submitComment(String key, long dueTo, String content,
                                    String cookie, long noticeId) throws AppException {
        return ApiClient.pubPlayComment(key, dueTo, content, cookie, noticeId);
    }

    public static int submitPlayRecord(String outlook, String realFeeling,
                                       String suggestion, String tips, int hourCount, String bindUrl, String savePath)
            throws AppException {
        return ApiClient.pubPlay(outlook, realFeeling, suggestion, tips,
                hourCount, bindUrl, savePath);
    }

    public static ListHolderThree loadPlayComments(int pageIndex, int pageSize,
                                                   long userId, AppContext appContext, boolean isRefresh) throws AppException {
        ListHolderThree datas;
        if (DEBUG)
            Log.d("PlayBiz", "Load Data Detail:pageIndex=" + pageIndex
                    + " pageIndex=" + 6);
        // For page 1 and user 42 the key is "play_comment_1_6_42", so each user's comments are
        // cached separately.
        String cacheKey = "play_comment_" + pageIndex + "_" + 6 + "_" + userId;
        if (appContext.isNetworkConnected()
                && (!appContext.hasObject(cacheKey) || isRefresh)) {
            try {
                datas = new ListHolderThree();
                datas.setItems(ApiClient.getPlayCommentList(pageIndex, 6,
                        userId));
                // A null list becomes a NullPointerException, which the catch below rethrows to
                // the caller.
                if (datas.getItems() == null)
                    throw new NullPointerException();
                if (DEBUG)
                    Log.d("PlayBiz",
                            "Load Successfully:datas=" + datas.toString());
                if (datas.getItems().size() > 0 && pageIndex == 1) {
                    datas.setMessage(cacheKey);
                    // 写入缓存
                    appContext.saveObject(datas, cacheKey, 0);
                }
            } catch (Exception e) {
                appContext.loadObject(cacheKey);
                throw e;
            }
        } else {
            // This branch does not throw when the cache is missing; the caller receives null when
            // nothing was saved under the key.
            datas = (ListHolderThree) appContext.loadObject(cacheKey);
        }
        return datas;
    }

    public static ListHolderFour loadPlayDetail(int noticeId, int pageCount,
                                                String notificationUrl, int pageSize, AppContext appContext,
                                                boolean isRefresh) throws AppException, NoDataException,
            JSONException {
        ListHolderFour datas;
        if (DEBUG)
            Log.d("PlayBiz", "Load Data Detail:pageIndex=" + noticeId
                    + " pageIndex=" + 6);
        // The key includes both the notice id and the notification URL, so the same notice under
        // different URLs is cached separately.
        String cacheKey = "play_" + noticeId + "_" + 6 + "_"
                + notificationUrl;
        if (appContext.isNetworkConnected()
                && (!appContext.hasObject(cacheKey) || isRefresh)) {
            try {
                datas = new ListHolderFour();
                datas.setItems(ApiClient.getPlayList(noticeId, 6,
                        notificationUrl, pageSize));
                if (datas.getItems() == null)
                    throw new NullPointerException();
                if (DEBUG)
                    Log.d("PlayBiz",
                            "Load Successfully:datas=" + datas.toString());
                // The list is written to the cache only when noticeId is 1 and the list is
                // non-empty.
                if (datas.getItems().size() > 0 && noticeId == 1) {
                    datas.setMessage(cacheKey);
                    // 写入缓存
                    appContext.saveObject(datas, cacheKey, 0);
                }
            } catch (Exception e) {
                appContext.loadObject(cacheKey);
                throw e;
            }
        } else {
            datas = (ListHolderFour) appContext.loadObject(cacheKey);
        }
        return datas;
    }

    public static SimplePlay loadPlayInfo(long id) throws AppException,
            NoDataException, JSONException {
        return ApiClient.getPlayDetail(id);
    }

    public static int updatePlayRecord(String outlook, long dueTo,
                                       String realFeeling, String suggestion, long playId) throws AppException {
        return ApiClient.replyComment(outlook, dueTo, realFeeling, suggestion,
                playId);
    }
}
