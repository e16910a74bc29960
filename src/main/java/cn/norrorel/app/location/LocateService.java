/*
 * Runs background location tracking: onCreate starts a map manager and a LocationClient that asks
 * for a fix every second, and the registered LocationReceiver stores each fix into lastLocation,
 * lastRadius and address. Clients bind, receive a LocateBinder, and read those fields or
 * getAddress through the service it returns. onDestroy stops both the map manager and the client.
 */
package cn.norrorel.app.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.norrorel.app.R;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;

public class LocateService extends Service {

    private final String logTag = "xzd.mobile.android.business.LocateService";
    public final String apiKey = "YOUR_BAIDU_MAP_KEY";
    /**
     * Written by LocationReceiver on each non-null fix; null until the first one arrives.
     */
    public BDLocation lastLocation;
    String address = null;
    private LocateBinder binder = null;
    private BMapManager mapManager = null;
    private MapGeneralListener mapListener = null;
    private LocationReceiver locationListener = null;
    private LocationClient locationClient;
    private LocationClientOption clientOption;
    float lastRadius;
    boolean logErrors = false;
    
    

    public LocateService() {
    	
        locationClient = null;
        clientOption = null;
        lastLocation = null;
    }

    // 地址
    public final String getAddress() {
		// Null until LocationReceiver has handled a fix, then the address string of the latest
		// one.
		return address;
	}


	public IBinder onBind(Intent intent) {
        // The binder is created in onCreate, which Android runs before any bind, so every bind
        // gets the same instance.
        return binder;
    }

    public void onCreate() {
        mapListener = new MapGeneralListener(this, (byte) 0);
        locationListener = new LocationReceiver(this, (byte) 0);
        binder = new LocateBinder(this);
        if (mapManager == null)
            try {
                mapManager = new BMapManager(this);
                if (!mapManager.init(apiKey, mapListener) && logErrors)
                    Log.e(logTag, getString(R.string.locate_baidumap_initerror));
                mapManager.start();
            } catch (Exception e) { }
        locationClient = new LocationClient(this);
        // The listener is registered before start, so the first fix is delivered to it.
        locationClient.registerLocationListener(locationListener);
        clientOption = new LocationClientOption();
        clientOption.setOpenGps(true);
        clientOption.setCoorType("bd09ll");
        // Asks for a new fix every 1000 ms, so the service fields refresh about once a second.
        clientOption.setScanSpan(1000);
        clientOption.setAddrType("all");
        clientOption.setPoiExtraInfo(true);
        clientOption.disableCache(false);
        locationClient.setLocOption(clientOption);
        locationClient.start();
        super.onCreate();
    }
    
    public void onDestroy() {
    	mapManager.stop();
    	locationClient.stop();
        super.onDestroy();
    }

    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public boolean onUnbind(Intent intent) {
    	System.out.println("LocateService.onUnbind()");
        return super.onUnbind(intent);
    }



}
