/*
 * Draws POI markers on the map and shows the shared popup with a marker's title when that marker
 * is tapped. A tap elsewhere on the map hides the popup.
 */
package cn.norrorel.app.ui.app.location;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.norrorel.app.util.ImageUtils;

public final class PoiOverlay extends ItemizedOverlay {

	final LocationActivity activity;

	public PoiOverlay(final LocationActivity locationactivity, Drawable drawable, MapView mapview) {
		super(drawable, mapview);
		activity = locationactivity;
	}

	@Override
	public final boolean onTap(int i) {
		OverlayItem overlayitem = getItem(i);
		activity.popupTitle.setText(getItem(i).getTitle());
		// 0 is View.VISIBLE; POI popups show only a title, so the address line is hidden here, and
		// a tap on the current location shows it again.
		if (activity.popupAddress.getVisibility() == 0) {
			activity.popupAddress.setVisibility(View.GONE);
		}
		activity.popupOverlay.showPopup(ImageUtils.captureView(activity.popupView), overlayitem
				.getPoint(), 32);
		return true;
	}

	@Override
	public final boolean onTap(GeoPoint geopoint, MapView mapview) {
		if (activity.popupOverlay != null) {
			activity.popupOverlay.hidePop();
		}
		// Returning false leaves the tap unconsumed after the popup is hidden.
		return false;
	}
}
