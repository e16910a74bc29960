package cn.norrorel.app.biz;

import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.database.DisplayProvider;
import cn.norrorel.app.model.ViewFlipperItem;

import java.io.File;

/**
 * 
 * @ClassName: AdvertisementLoader
 * @Description: 用户公告加载器
 * 
 */
public final class AdvertisementLoader {

    private static final String logTag = "AdvertisementBiz";

    private static final boolean debug = true;

    /**
     * 
     * @param id 广告id
     * @param appContext
     * @return  url
     * @throws AppException
     */
    public static String getAdvertisementDetailUrl(final long id,
            final AppContext appContext) throws AppException {

        // The returned URL is this prefix followed either by the cached file path or by whatever
        // the API returns.
        String url = "file:///";
        // For id 42 the cache file is named "adver_42.html".
        final String cacheFileName = "adver_" + id
                + ".html";
        String cacheDirPath = appContext.getFilesDir()
                .getAbsolutePath();
        if (debug) {
            Log.d(logTag, "Cache Dir:" + cacheDirPath);
        }
        // A separator is appended only when missing, so the joined path never gets a doubled slash
        // from this step.
        if (!cacheDirPath.endsWith("/")) {
            cacheDirPath += File.separator;
        }
        final String filePath = cacheDirPath + cacheFileName;
        // isFile is false both for a missing path and for a directory, so either case goes to the
        // network.
        if (new File(filePath).isFile()) {
            url += filePath;
            if (debug) {
                Log.d(logTag, "存在缓存文件:" + filePath);
            }
        } else {

            // Without a network connection and without a cached file, the call fails with an error
            // AppException.
            if (appContext.isNetworkConnected()) {

                try {
                    final String returnResult = ApiClient.getAdverDetail(
                            id, appContext);
                    url += returnResult;
                    // An empty API result leaves only the bare prefix, which is treated as a
                    // failure.
                    if ("file:///".equals(url)) {
                        throw AppException.fromError(new Exception());
                    }
                    if (debug) {
                        Log.d(logTag, "从服务器获取数据成功" + url);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    throw AppException.fromError(new Exception());
                }

            } else {
                throw AppException.fromError(new Exception());
            }
        }

        return url;
    }

    public static ViewFlipperItem[] getCachedAdvertisements(final AppContext appContext) {
        return DisplayProvider.queryRandomDisplays(DisplayProvider.openDatabase(appContext), appContext);
    }

    public static ViewFlipperItem[] fetchAdvertisements(final AppContext appContext) throws AppException{
        return DisplayProvider.refreshDisplays(DisplayProvider.openDatabase(appContext), ApiClient.getLast3Records(), appContext);
    }
}
