/*
 * Applies publish and location outcomes to PlayPubActivity on the thread that created the handler.
 * what 1 resets the form, deletes the image files, clears the draft, sets appContext.isReady and
 * calls onDestroy. what 2 and -1 dismiss the loading dialog with a failure toast. what 3 shows a
 * location taken from msg.obj, and what 5 shows the service's address, stopping the timer and
 * unbinding once an address exists.
 */
package cn.norrorel.app.ui.tweet.play;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

final class PubResultHandler extends Handler {
	private final PlayPubActivity activity;

	PubResultHandler(PlayPubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // success
			activity.loadingDialog.dismiss();
			UiUtils.showToast(activity, "发表趣事成功");
			activity.contentEditor.setText("");
			activity.locationText.setText("");
			// Deletes both copies, and the image itself when it is a photo taken into the copies'
			// folder; a picked photo stays. A null path throws here and skips the remaining
			// deletes, but the catch still lets clearDraft run.
			try {
				File currentImage = new File(activity.imagePath);
				if(currentImage.isFile() && currentImage.getParent().equals(new File(activity.thumbPath).getParent())){
					currentImage.delete();
				}
				activity.imagePath = "";
				//original
				File originImageFile = new File(activity.originImagePath);
				if(originImageFile.isFile()){
					originImageFile.delete();
				}
				activity.originImagePath = "";
				//thumbs
				File thisThumbImageFile = new File(activity.thumbPath);
				if(thisThumbImageFile.isFile()){
					thisThumbImageFile.delete();
				}
				activity.thumbPath = "";
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs outside the try, so the draft is emptied even when a delete step threw.
			activity.clearDraft();
			activity.appContext.isReady = true;
			activity.onDestroy();
			break;
		case 2:  // failed
			activity.loadingDialog.dismiss();
			UiUtils.showToast(activity, "抱歉,发送失败");
			break;
		case -1:
			activity.loadingDialog.dismiss();
			UiUtils.showToast(activity, "抱歉,发表趣事失败失败");
			break;
		case 3:
			// Only a non-null location counts. Here the unbind is guarded by the binder still
			// being alive, not by serviceBound.
			if(msg.obj!=null){
				activity.locationText.setText(msg.obj.toString());
				activity.locationFound = true;
				if(activity.locateBinder != null && activity.locateBinder.isBinderAlive()){
					activity.unbindLocateService();
				}
			}			
			break;
		case 5:	
			// locateService must be non-null here. LocateConnection sets it on connect and clears
			// it on disconnect.
			if(!CommonUtils.isBlank(activity.locateService.getAddress())){
				activity.locationText.setText(activity.locateService.getAddress());
				// Cancelling both the task and the timer stops further ticks, so the address is
				// written only once.
				activity.locationTask.cancel();
				activity.locationTimer.cancel();
				if(activity.serviceBound){				
					activity.unbindLocateService();
				}
			}
			break;	
		}
	}
}
