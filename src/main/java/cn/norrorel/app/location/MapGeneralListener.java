/*
 * Both callbacks only log, under the tag "LocateService", and only while the service's logErrors
 * flag is set. Neither callback changes the service's state.
 */
package cn.norrorel.app.location;

import android.util.Log;

import cn.norrorel.app.R;

import com.baidu.mapapi.MKGeneralListener;

/**
 * Told by the map manager about network and key problems; they are logged only when the service
 * logs errors, as the location client works without the map.
 */
final class MapGeneralListener implements MKGeneralListener {
    /**
     * Read on every callback, so a change to logErrors applies from the next error on.
     */
    final LocateService service;

    private MapGeneralListener(LocateService instance) {
        service = instance;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor over the
     * private one.
     */
    MapGeneralListener(LocateService instance, byte flag) {
        this(instance);
    }

    public final void onGetNetworkState(int error) {
        if (service.logErrors)
            Log.e("LocateService", "network error " + error);
    }

    public final void onGetPermissionState(int error) {
        // The error code is appended as it is, after the service's localized init-error string.
        if (service.logErrors)
            Log.e("LocateService", service.getString(R.string.locate_baidumap_initerror) + " " + error);
    }
}
