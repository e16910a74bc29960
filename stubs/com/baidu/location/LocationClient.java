/*
 * Stand-in for the Baidu location SDK's LocationClient, a device stand-in: start() and
 * requestLocation() report a fix on the main thread to the registered listeners. The position and
 * address come from the System properties location.latitude, location.longitude and
 * location.address (defaults below), read at each report.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    static final String DEFAULT_LATITUDE = "30.6741";
    static final String DEFAULT_LONGITUDE = "104.1446";
    static final String DEFAULT_ADDRESS = "四川省成都市成华区";
    private static final float RADIUS = 30f;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The context is not kept; the Baidu client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Reports one fix now and none later, whatever the scan span; the Baidu client keeps reporting
     * at the scan span.
     */
    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    /** Asks for one more fix; 0 when it is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        report();
        return 0;
    }

    private void report() {
        String address = "all".equals(option.addrType)
                ? System.getProperty("location.address", DEFAULT_ADDRESS) : null;
        BDLocation fix = new BDLocation(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), 161,
                Double.parseDouble(System.getProperty("location.latitude", DEFAULT_LATITUDE)),
                Double.parseDouble(System.getProperty("location.longitude", DEFAULT_LONGITUDE)),
                RADIUS, address);
        main.post(() -> {
            if (!started) return;
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        });
    }
}
