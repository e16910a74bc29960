/*
 * Stand-in for the Sina Weibo SDK's WeiboShareAPIImpl, a plain stand-in with
 * no Weibo client: the environment is always ready (so the download listener is never needed),
 * and a request sent after registerApp is accepted and written to the log.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.util.Log;

public class WeiboShareAPIImpl implements IWeiboShareAPI {
    private final String appKey;
    private boolean registered;

    public WeiboShareAPIImpl(Context context, String appKey, boolean needDownloadDialog) {
        this.appKey = appKey;
    }

    @Override
    public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
    }

    /**
     * Always true here and the argument is ignored; the Weibo SDK checks for an installed Weibo
     * client and may offer a download.
     */
    @Override
    public boolean checkEnvironment(boolean showDownloadDialog) {
        return true;
    }

    @Override
    public boolean registerApp() {
        registered = true;
        return true;
    }

    @Override
    public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
        if (!registered || request == null || request.multiMessage == null) {
            return false;
        }
        Log.i("WeiboShare", "app " + appKey + " shared #" + request.transaction + ": " + request.multiMessage);
        return true;
    }
}
