/*
 * Turns the map's traffic layer on or off to match the checked state of the toggle it listens to.
 */
package cn.norrorel.app.ui.app.location;

import android.widget.CompoundButton;

final class TrafficCheckedListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final LocationActivity activity;

	TrafficCheckedListener(final LocationActivity locationactivity) {
		activity = locationactivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			activity.mapView.setTraffic(true);
		} else {
			activity.mapView.setTraffic(false);
		}
	}
}
