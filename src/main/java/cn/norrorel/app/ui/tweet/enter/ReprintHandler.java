/*
 * Handler on the reprint activity's receiver that dismisses the loading dialog for every message
 * and then acts on the result code from the reprint, comment, reply and location tasks. Success
 * codes 7, 10 and 12 toast and close the screen, and 10 and 12 also set appContext.isReady. Codes
 * 8 and 13 toast a failure. Codes 3 and 9 store a located address and unbind the location service.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

/**
 * 转载Handler
 */
final class ReprintHandler extends Handler {
	final ActivityReprintEntertainment activity;

	ReprintHandler(ActivityReprintEntertainment activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// Dismissing before the switch means codes with empty cases, such as -1 and 2 from
		// ForwardTask, still hide the dialog.
		activity.loadingDialog.dismiss();
		switch (message.what) {
		case 1: {
			// action selects what code 1 shows: 5 toasts success, sets isSyncing and closes the
			// screen; 6 toasts a failure; any other action does nothing.
			if (activity.action == 5) {
				UiUtils.showToast(activity, "转发成功");
				activity.appContext.isSyncing = true;
				activity.onDestroy();
			} else if (activity.action == 6) {

				UiUtils.showToast(activity,
						"抱歉,转发失败");
			}
			break;
		}
		case -1: {
			break;
		}
		case 2: {
			break;
		}
		case 3: {
			if (message.obj != null) {
				activity.locationText = (String) message.obj;
				activity.locationReady = true;
				if (activity.debugEnabled)
					Log.d("ActivityReprintEntertainment", "Locate Success:" + activity.locationText);
				// Unbinds only while the binder is alive; an exception from unbinding is
				// swallowed, and the stored location is kept.
				if (activity.binder != null && activity.binder.isBinderAlive()) {
					try {
						activity.unbindLocateService();
					} catch (Exception e) {
					}
				}
			}
			break;
		}
		case 7: {
			UiUtils.showToast(activity, "评论成功");
			activity.onDestroy();
			break;
		}
		case 8: {
			UiUtils.showToast(activity, "评论失败");
			break;
		}
		// Only a non-blank result from locateService cancels locationTask and locationTimer.
		// Otherwise both keep running until onDestroy cancels the timer.
		case 9: {
			if (activity.locateService != null && !CommonUtils.isBlank(activity.locateService.getAddress())) {
				activity.locationText = activity.locateService.getAddress();
				activity.locationTask.cancel();
				activity.locationTimer.cancel();
				if (activity.serviceBound) {
					activity.unbindLocateService();
				}
			}
			break;
		}
		case 10: {
			UiUtils.showToast(activity, "评论成功");
			activity.appContext.isReady = true;
			activity.onDestroy();
			break;
		}
		case 12: {
			UiUtils.showToast(activity, "回复成功");
			activity.appContext.isReady = true;

			activity.onDestroy();
			break;
		}
		case 13: {
			UiUtils.showToast(activity, "回复失败");
			break;
		}
	}
}
}
