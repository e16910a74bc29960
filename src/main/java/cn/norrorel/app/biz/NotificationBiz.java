package cn.norrorel.app.biz;

import android.content.Context;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.DetailNotification;
import cn.norrorel.app.model.ListHolderOne;

import java.io.File;

/**
 * 关于详细的公告操作
 *
 */
public final class NotificationBiz {

    private static boolean DEBUG = false;

    public static ListHolderOne loadNotifications(AppContext appContext,int pageIndex,boolean isRefresh) throws AppException {
        ListHolderOne datas;
        // The page size is fixed at six, so page 2 uses the key "notification_2_6".
        String cacheKey="notification_"+pageIndex+"_"+ 6;
        // The network is used only when online and either nothing is cached for this page or the
        // caller forces a refresh; otherwise the cache alone answers.
        if(appContext.isNetworkConnected() &&(!appContext.hasObject(cacheKey)||isRefresh)){
            try {
                datas=new ListHolderOne();
                datas.setItems(ApiClient.getDataByAao(pageIndex, 6));
                if (datas.getItems() == null)
                    throw AppException.fromException(new Exception());
                // Only a non-empty first page is written, so other pages have nothing saved by
                // this method to fall back on when offline.
                if(datas.getItems().size()>0&&pageIndex==1) {
                    datas.setMessage(cacheKey);
                    appContext.saveObject(datas, cacheKey, 0);
                }
            } catch (Exception e) {
                datas=(ListHolderOne)appContext.loadObject(cacheKey);
                if(datas==null)
                    throw AppException.fromException(new Exception());
            }
        }else {
            datas=(ListHolderOne)appContext.loadObject(cacheKey);
            if(datas==null)
                throw AppException.fromException(new Exception());
        }
        return datas;
    }

    public static DetailNotification loadNotificationDetail(int noticeId,Context context) throws AppException {
        return ApiClient.getAaoDetailForDisplay(noticeId,context);
    }

    public static String getNotificationHtmlUrl(int noticeId, AppContext appContext) throws AppException {
        final String html = "notification_" + noticeId + ".html";
        String strDetail = "file:///";
        String cacheDir = appContext.getFilesDir().getAbsolutePath();

        if (DEBUG)
            Log.d("NotificationBiz", "Cache Dir:" + cacheDir);
        if (!cacheDir.endsWith("/"))
            cacheDir = cacheDir + File.separator;

        // Each notice gets its own file, for example notification_12.html inside the app's files
        // directory.
        cacheDir = cacheDir + html;
        File cacheFile = new File(cacheDir);
        if (cacheFile.isFile()) {
            strDetail = strDetail + cacheDir;
            if (DEBUG)
                Log.d("NotificationBiz", "存在缓存文件:" + cacheDir);
        } else {
            if (appContext.isNetworkConnected()) {
                try {
                    strDetail = strDetail + ApiClient.getAaoDetail(noticeId, (Context) appContext);
                    // If getAaoDetail returns an empty path, only the prefix is left, and that
                    // counts as a failed download.
                    if ("file:///".equals(strDetail)) {
                        throw AppException.fromException(new Exception());
                    } else if (DEBUG)
                        Log.d("NotificationBiz", "从服务器获取数据成功" + strDetail);

                } catch (Exception e) {
                    e.printStackTrace();
                    // The original exception is printed, but it is not carried inside the thrown
                    // AppException.
                    throw AppException.fromException(new Exception());
                }
            } else
                throw AppException.fromException(new Exception());
        }

        return strDetail;
    }
}
