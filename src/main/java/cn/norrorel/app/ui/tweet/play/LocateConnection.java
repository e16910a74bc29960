/*
 * Connection for PlayPubActivity's location service. On connect it stores the service and the raw
 * binder on the activity and sets serviceBound. On disconnect it clears the service and the flag
 * but keeps the binder reference.
 */
package cn.norrorel.app.ui.tweet.play;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cn.norrorel.app.location.LocateBinder;

final class LocateConnection implements ServiceConnection {
	private final PlayPubActivity activity;

	LocateConnection(final PlayPubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(final ComponentName className,
			final IBinder binder) {
		// The cast requires the bound service to return a LocateBinder; any other binder type
		// throws ClassCastException here.
		activity.locateService = ((LocateBinder) binder).getService();
		activity.locateBinder = binder;
		Log.d("PlayPubActivity", "Bind");
		activity.serviceBound = true;
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className) {
		Log.d("PlayPubActivity", "UnBind");
		activity.locateService = null;
		activity.serviceBound = false;
	}
}
