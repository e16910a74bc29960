/*
 * Copies each Baidu location fix into the activity's shared location data, popup title and
 * address. It then pushes the data to the location overlay and refreshes the map. The map is
 * centred on the fix only for the first fix or after a locate request.
 */
package cn.norrorel.app.ui.app.location;

import android.text.TextUtils;

import android.util.Log;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class LocationReceiver implements BDLocationListener {

	final LocationActivity activity;

	public LocationReceiver(final LocationActivity locationactivity) {
		activity = locationactivity;
	}

	@Override
	public final void onReceiveLocation(BDLocation bdlocation) {
		// Fixes are dropped once the activity has marked location as stopped.
		if (bdlocation == null || activity.locationStopped)
			return;
		activity.locationData.latitude = bdlocation.getLatitude();
		activity.locationData.longitude = bdlocation.getLongitude();
		activity.locationData.accuracy = bdlocation.getRadius();
		activity.locationData.direction = bdlocation.getDerect();
		if (activity.debugEnabled) {
			Log.d("LocationActivity",
					(new StringBuilder("AddInfo:")).append(
							bdlocation.getAddrStr()).toString());
		}
		activity.myLocationTitle = (new StringBuilder("我的位置(精确到")).append(
				(int) bdlocation.getRadius()).append("米)").toString();
		// An empty address is shown as a loading placeholder until a fix carries one.
		if (TextUtils.isEmpty(bdlocation.getAddrStr())) {
			activity.addressText = "正在加载中...";
		} else {
			activity.addressText = bdlocation.getAddrStr();
		}
		activity.myLocationOverlay.setData(activity.locationData);
		activity.mapView.refresh();
		// locateRequested is cleared after one animation, and firstLocate is cleared on every
		// accepted fix, so later fixes move the marker without moving the camera.
		if (activity.locateRequested || activity.firstLocate) {
			activity.mapController.animateTo(new GeoPoint(
					(int) (activity.locationData.latitude * 1000000D),
					(int) (activity.locationData.longitude * 1000000D)));
			activity.locateRequested = false;
		}
		activity.firstLocate = false;
	}

	@Override
	public final void onReceivePoi(BDLocation bdlocation) {
	}
}
