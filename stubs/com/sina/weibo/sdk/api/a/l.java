/*
 * Stand-in for the Sina Weibo SDK's WeiboShareAPIImpl (obfuscated api.a.l), a plain stand-in with
 * no Weibo client: the environment is always ready (so the download listener is never needed),
 * and a request sent after registerApp is accepted and written to the log.
 */
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.util.Log;

public class l implements f {
    private final String appKey;
    private boolean registered;

    public l(Context context, String appKey, boolean needDownloadDialog) {
        this.appKey = appKey;
    }

    @Override
    public void a(e listener) {
    }

    @Override
    public boolean a(boolean showDownloadDialog) {
        return true;
    }

    @Override
    public boolean a() {
        registered = true;
        return true;
    }

    @Override
    public boolean a(g request) {
        if (!registered || request == null || request.b == null) {
            return false;
        }
        Log.i("WeiboShare", "app " + appKey + " shared #" + request.a + ": " + request.b);
        return true;
    }
}
