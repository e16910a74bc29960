/*
 * Service connection that keeps the reprint activity's locateService, binder and serviceBound
 * fields in step with the location service binding. On connect it takes the service from the
 * LocateBinder and marks the connection bound. On disconnect it clears the service and the flag,
 * while binder keeps its last value.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cn.norrorel.app.location.LocateBinder;

/**
 * 定位服务连接器
 */
final class LocationServiceConnection implements ServiceConnection {
	final ActivityReprintEntertainment activity;

	LocationServiceConnection(ActivityReprintEntertainment activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (activity.debugEnabled)
			Log.d("ActivityReprintEntertainment", "UnBind");
		activity.locateService = null;
		activity.serviceBound = false;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast requires the bound service to return a LocateBinder; any other binder throws
		// ClassCastException here.
		activity.locateService = ((LocateBinder) service).getService();
		activity.binder = service;
		if (activity.debugEnabled)
			Log.d("ActivityReprintEntertainment", "Bind");
		activity.serviceBound = true;
	}
}
