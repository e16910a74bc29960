/*
 * Takes location results on the handler's thread and, for message code 1 carrying a list, stores
 * it in the activity and asks the activity to show it.
 */
package cn.norrorel.app.ui.app.location;

import android.os.Handler;
import android.os.Message;

import android.util.Log;

import java.util.List;

final class LocateResultHandler extends Handler {

	final LocationActivity activity;

	private LocateResultHandler(final LocationActivity locationactivity) {
		super();
		activity = locationactivity;
	}

	// The extra byte parameter only distinguishes this constructor from the private one.
	LocateResultHandler(final LocationActivity locationactivity, byte marker) {
		this(locationactivity);
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// Other message codes and a null payload are ignored, so the previous locations stay in
		// place.
		case 1:
			if (message.obj != null) {
				activity.locations = (List) message.obj;
				Log.d("LocationActivity", "get locate data successfully");
				activity.showLocations();
			}
			break;
		}
	}
}
