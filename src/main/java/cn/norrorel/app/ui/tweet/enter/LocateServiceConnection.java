/*
 * Binding callback for LocateService. It publishes the service and its binder into the activity
 * and keeps the activity's bound flag, which onDestroy and PubResultHandler check before
 * unbinding.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cn.norrorel.app.location.LocateBinder;

final class LocateServiceConnection
	implements ServiceConnection
{

	final EntertainmentPubActivity activity;

	private LocateServiceConnection(EntertainmentPubActivity activity1)
	{
		activity = activity1;
	}

	/**
	 * The byte argument is ignored; this overload only delegates to the private constructor.
	 */
	LocateServiceConnection(EntertainmentPubActivity activity1, byte b)
	{
		this(activity1);
	}

	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		activity.locateService = ((LocateBinder)service).getService();
		activity.locateBinder = service;
		if(activity.debugEnabled)
			Log.d("EntertainmentPubActivity", "Bind");
		activity.bound = true;
	}

	public final void onServiceDisconnected(ComponentName name)
	{
		if(activity.debugEnabled)
			Log.d("EntertainmentPubActivity", "UnBind");
		// locateBinder keeps its last value, and PubResultHandler checks isBinderAlive before
		// relying on it.
		activity.locateService = null;
		activity.bound = false;
	}

}
