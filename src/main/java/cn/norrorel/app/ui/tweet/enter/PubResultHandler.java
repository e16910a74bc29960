/*
 * Built in the activity's onCreate, so its messages run on the UI thread. It turns message codes
 * into screen changes: 1 finishes a successful send, 2 and -1 report a failure, and 3 and 5
 * deliver a location.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.io.File;

final class PubResultHandler extends Handler
{

	final EntertainmentPubActivity activity;

	private PubResultHandler(EntertainmentPubActivity activity1)
	{
		super();
		activity = activity1;
	}

	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		// On success the form, the stored draft and the image files are cleared,
		// appContext.isSyncing is raised, and the activity's cleanup runs.
		case 1:
			activity.sendingDialog.dismiss();
			UiUtils.showToast(activity, "\u53D1\u9001\u6210\u529F");
			activity.titleEdit.setText("");
			activity.contentEdit.setText("");
			activity.locationText.setText("");
			try
			{
				// The image itself goes only when it is a photo taken into the copies' folder.
				File imageFile = new File(activity.imagePath);
				if(imageFile.isFile() && imageFile.getParent().equals(new File(activity.thumbPath).getParent()))
					imageFile.delete();
				activity.imagePath = "";
				File originFile = new File(activity.originPath);
				if(originFile.isFile())
					originFile.delete();
				activity.originPath = "";
				File thumbFile = new File(activity.thumbPath);
				if(thumbFile.isFile())
					thumbFile.delete();
				activity.thumbPath = "";
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			activity.clearDraft();
			activity.appContext.isSyncing = true;
			activity.onDestroy();
			break;

		case 2:
			activity.sendingDialog.dismiss();
			UiUtils.showToast(activity, "\u62B1\u6B49,\u53D1\u9001\u5931\u8D25");
			break;

		// msg.obj must be an AppException here, and handleError reports it against the activity.
		case -1:
			activity.sendingDialog.dismiss();
			((AppException)msg.obj).handleError(activity);
			break;

		case 3:
			// A null location is ignored, and the binding stays.
			if(msg.obj != null)
			{
				activity.locationText.setText(msg.obj.toString());
				activity.locateDone = true;
				if((activity.locateBinder != null) && (activity.locateBinder.isBinderAlive()))
					activity.unbindLocateService();
			}
			break;

		case 5:
			// Polls the bound service and does nothing until it has a non-blank address. It then
			// shows the address, stops the timer for good and unbinds. onDestroy cancels the timer
			// again, which Timer.cancel allows with no effect.
			if(activity.locateService != null && !CommonUtils.isBlank(activity.locateService.getAddress()))
			{
				activity.locationText.setText(activity.locateService.getAddress());
				activity.timeoutTask.cancel();
				activity.locationTimer.cancel();
				if(activity.bound)
					activity.unbindLocateService();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The byte argument is ignored; this overload only delegates.
	 */
	PubResultHandler(EntertainmentPubActivity activity1, byte b)
	{
		this(activity1);
	}
}
