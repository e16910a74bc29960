/*
 * Applies results from the nearby-people load and the location service to NearByActivity's views
 * on the handler's thread. Code 1 fills the list. Codes 3 and 6 take the service's last location,
 * start loadData when it is usable and release the service. Codes 2, 5, 7, 8 and 9 show a retry
 * message with the code. NearByLocationTask, NearByTimerTask and the service connection all feed
 * it through activity.handler.
 */
package cn.norrorel.app.ui.chat.room;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.List;

final class NearByHandler extends Handler
{

	final NearByActivity activity;

	private NearByHandler(NearByActivity activity)
	{
		this.activity = activity;
	}

	NearByHandler(NearByActivity activity, byte ignored)
	{
		this(activity);
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			default:
			break;

			case 1:
				// 最近的人加载完成
				if (message.obj != null && activity.items != null)
				{
					AlphaAnimation alphaanimation;
					// The shared item list is replaced rather than appended to, so the adapter
					// must be notified afterwards.
					activity.items.clear();
					activity.items.addAll((List) message.obj);
					activity.adapter.notifyDataSetChanged();
					if (activity.items.size() > 0)
					{
						// Fades the list from 70% to full opacity over 2000 ms.
						alphaanimation = new AlphaAnimation(0.7F, 1.0F);
						alphaanimation.setDuration(2000L);
						activity.listView.setVisibility(View.VISIBLE);
						activity.loadingContainer.setVisibility(View.GONE);
						activity.listView.startAnimation(alphaanimation);
						activity.refreshLayout.setVisibility(View.VISIBLE);
						activity.loadingLayout.setVisibility(View.GONE);
					}
					else
					{
						activity.refreshLayout.setVisibility(View.VISIBLE);
						activity.loadingLayout.setVisibility(View.GONE);
						activity.progressBar.setVisibility(View.GONE);
						activity.loadingContainer.setVisibility(View.VISIBLE);
						activity.progressBar.setVisibility(View.GONE);
						activity.statusText.setVisibility(View.VISIBLE);
						activity.statusText.setText("抱歉,没有可用数据,请点击刷新重试");
					}
				}
			break;

			case 3: // '\003'
				if (message.obj != null)
				{
					// Only a non-null obj counts as a location update; the payload itself is not
					// read, and the location comes from the service instead.
					activity.location = activity.locateService.lastLocation;
					activity.refreshLocationState(true);
					// Both coordinates must be strictly positive, so a location with a latitude or
					// longitude of 0 or below starts no load.
					if (activity.location != null
							&& activity.location.getLatitude() > 0.0D
							&& activity.location.getLongitude() > 0.0D)
					{
						activity.loadData();
					}
					// Here unbinding depends on the binder being alive, while case 6 depends on
					// the bound flag.
					if (activity.binder != null
							&& activity.binder.isBinderAlive())
					{
						activity.unbindLocateService();
					}
				}
			break;

			case 6: // '\006'
				// Without a last location nothing is cancelled or unbound, so the timer and the
				// service binding stay as they are.
				if (activity.locateService.lastLocation != null)
				{
					activity.location = activity.locateService.lastLocation;
					if (activity.location != null
							&& activity.location.getLatitude() > 0.0D
							&& activity.location.getLongitude() > 0.0D)
					{
						activity.loadData();
					}
					// Both the task and its timer are cancelled, so this timer sends no further
					// code 6.
					activity.locationTask.cancel();
					activity.locationTimer.cancel();
					if (activity.bound)
					{
						activity.unbindLocateService();
					}
				}
			break;

			case 2: // '\002'
			case 5: // '\005'
			case 7: // '\007'
			case 8:
			case 9:
				activity.loadingContainer.setVisibility(View.VISIBLE);
				activity.progressBar.setVisibility(View.GONE);
				activity.statusText.setVisibility(View.VISIBLE);
				String statusText = "";
				// Width 2 with zero padding gives two digits. For example, code 8 shows as "08"
				// and the text ends in "code[08]".
				statusText += String.format("%1$,02d", message.what);
				activity.statusText.setText("抱歉,没有可用数据,请点击刷新重试.code["
						+ statusText + "]");
				activity.loadingLayout.setVisibility(View.GONE);
				activity.refreshLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
