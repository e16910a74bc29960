/*
 * Keeps NearByActivity's view of the location service in step with the binding. On connect it
 * stores the service taken from the LocateBinder, the raw binder and bound = true, and on
 * disconnect it clears the service and bound. NearByHandler later reads binder and bound to decide
 * whether to unbind.
 */
package cn.norrorel.app.ui.chat.room;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cn.norrorel.app.location.LocateBinder;

final class LocationServiceConnection implements ServiceConnection
{

	final NearByActivity activity;

	private LocationServiceConnection(NearByActivity activity)
	{
		this.activity = activity;
	}

	LocationServiceConnection(NearByActivity activity, byte ignored)
	{
		this(activity);
	}

	public final void onServiceConnected(ComponentName componentname,
			IBinder ibinder)
	{
		// The cast expects a LocateBinder from the service; any other binder type throws
		// ClassCastException here.
		activity.locateService = ((LocateBinder) ibinder).getService();
		activity.binder = ibinder;
		if (activity.debugEnabled)
		{
			Log.d(activity.tag, "Bind");
		}
		activity.bound = true;
	}

	public final void onServiceDisconnected(ComponentName componentname)
	{
		if (activity.debugEnabled)
		{
			Log.d(activity.tag, "UnBind");
		}
		// binder keeps its old value, and NearByHandler's isBinderAlive check covers a dead
		// connection.
		activity.locateService = null;
		activity.bound = false;
	}

}
