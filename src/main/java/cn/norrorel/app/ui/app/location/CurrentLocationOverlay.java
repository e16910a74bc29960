/*
 * Shows the address popup when the user taps the current-location marker, using the title, address
 * and coordinates that the location listener last wrote into the shared activity fields.
 */
package cn.norrorel.app.ui.app.location;

import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.norrorel.app.util.ImageUtils;

public final class CurrentLocationOverlay extends MyLocationOverlay {

	final LocationActivity activity;

	public CurrentLocationOverlay(final LocationActivity locationactivity,
			MapView mapview) {
		super(mapview);
		activity = locationactivity;
	}

	@Override
	protected final boolean dispatchTap() {
		activity.popupAddress.setText(activity.addressText);
		// 8 is View.GONE; a POI tap hides the address line, so it is shown again here.
		if (activity.popupAddress.getVisibility() == 8) {
			activity.popupAddress.setVisibility(View.VISIBLE);
		}
		activity.popupTitle.setText(activity.myLocationTitle);
		activity.popupTitle.setVisibility(View.VISIBLE);
		// Degrees are scaled by one million to the integer microdegrees GeoPoint takes, e.g.
		// latitude 30.5 becomes 30500000.
		activity.popupOverlay.showPopup(ImageUtils.captureView(activity.popupView),
				new GeoPoint((int) (activity.locationData.latitude * 1000000D),
						(int) (activity.locationData.longitude * 1000000D)),
				32);
		return true;
	}
}
