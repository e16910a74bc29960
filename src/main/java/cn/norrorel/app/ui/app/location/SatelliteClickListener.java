/*
 * Switches the map to satellite view, highlights the satellite button and clears the standard
 * button's background. Clicks while the map is already in satellite view change nothing.
 */
package cn.norrorel.app.ui.app.location;

import android.graphics.Color;
import android.view.View;

final class SatelliteClickListener implements View.OnClickListener {

	final LocationActivity activity;

	SatelliteClickListener(final LocationActivity locationactivity) {
		activity = locationactivity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.mapView.isSatellite()) {
			activity.mapView.setSatellite(true);
			activity.satelliteButton.setBackgroundColor(Color.rgb(0x8b, 0xb7, 0xdf)); // 设置卫星地图背景颜色
			if (activity.standardMapButton != null) {
				// 0 is a fully transparent colour, which removes the standard button's highlight.
				activity.standardMapButton.setBackgroundColor(0); // 设置标准地图背景颜色
			}
		}
	}
}
