/*
 * Switches the map back from satellite to standard view and swaps the button highlights. Clicks
 * while the map is already in standard view change nothing.
 */
package cn.norrorel.app.ui.app.location;

import android.graphics.Color;
import android.view.View;

final class StandardMapClickListener implements android.view.View.OnClickListener {

	final LocationActivity activity;

	StandardMapClickListener(final LocationActivity locationactivity) {
		activity = locationactivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.mapView.isSatellite()) {
			activity.mapView.setSatellite(false);
			activity.standardMapButton.setBackgroundColor(Color.rgb(0x8b, 0xb7, 0xdf));
			activity.satelliteButton.setBackgroundColor(0);
		}
	}
}
