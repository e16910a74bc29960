/*
 * Stand-in for the Baidu map SDK's BMapManager: a plain stand-in with no map server. init accepts
 * any non-empty key; an empty one is refused through onGetPermissionState(300), as the SDK does.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.text.TextUtils;

public class BMapManager {
    private boolean ready;

    public BMapManager(Context context) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        ready = !TextUtils.isEmpty(key);
        if (!ready && listener != null) listener.onGetPermissionState(300);
        return ready;
    }

    public boolean start() { return ready; }

    public boolean stop() { return ready; }
}
