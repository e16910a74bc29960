/*
 * Fetches advertisement items and hands them to the activity's uiHandler as message 8, marking
 * appListLoaded, or sends message 11 carrying the exception if the fetch throws.
 */
package cn.norrorel.app.ui.main;

import android.os.Message;

import cn.norrorel.app.biz.AdvertisementLoader;
import cn.norrorel.app.model.ViewFlipperItem;

final class LoadAppListTask implements Runnable{

	final MainActivity activity;

	LoadAppListTask(MainActivity activity) {
	  this.activity = activity;
	}
	
	@Override
	public final void run() {
		Message msg = activity.uiHandler.obtainMessage();
		try {
			ViewFlipperItem[] items = AdvertisementLoader
				.fetchAdvertisements(activity.appContext);
			if (items != null && items.length > 0) {
				msg.what = 8;
				msg.obj = items;
				activity.appListLoaded = true;
			}else {
				// A null or empty result returns without sending, so the obtained message goes
				// unused and appListLoaded keeps its value.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 11;
			msg.obj = e;
		}

			activity.uiHandler.sendMessage(msg);
	}
}
