/*
 * Fetches nearby people for the activity's current location and reports through the activity's
 * handler. It sends 2 without a network, 8 when the account is not ready, 5 with no location or no
 * results, 9 on any exception, and 1 with the list in obj on success.
 */
package cn.norrorel.app.ui.chat.room;

import android.os.Message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.api.ApiClient;

import java.util.List;

final class NearByLocationTask implements Runnable
{

	final NearByActivity activity;

	NearByLocationTask(NearByActivity nearbychatactivity)
	{
		activity = nearbychatactivity;
	}

	public final void run()
	{
		try
		{
			if (!activity.appContext.isNetworkConnected())
			{
				activity.handler.sendEmptyMessage(2);
			}
			else
			{
				if (!AppContext.isAccountReady())
				{
					activity.handler.sendEmptyMessage(8);
					return;
				}
				// location is read as it stands when the task runs; NearByHandler writes it on the
				// handler's thread.
				if (activity.location == null)
				{
					activity.handler.sendEmptyMessage(5);
				}
				else
				{
					List list = ApiClient
							.getNearBy(
									AppContext.currentUser.getLoginId(),
									activity.location.getLatitude(),
									activity.location.getLongitude());
					// An empty list is reported as code 5, like a missing one, so a code 1 from
					// this task carries at least one entry.
					if (list == null || list.size() <= 0)
					{
						activity.handler.sendEmptyMessage(5);
					}
					else
					{
						Message message = activity.handler.obtainMessage();
						message.what = 1;
						message.obj = list;
						activity.handler.sendMessage(message);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			activity.handler.sendEmptyMessage(9);
		}
	}
}
