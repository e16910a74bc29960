/*
 * Background task that submits a new post through PlayBiz and posts the outcome to pubHandler. The
 * call takes the editor text, thumbnail and original image paths, the anonymity checkbox as 1 or
 * 0, the location text and a .jpg suffix. Status 1 gives what 1, any other status gives what 2,
 * and an AppException gives what -1 with the exception in obj.
 */
package cn.norrorel.app.ui.tweet.play;

import android.os.Message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.PlayBiz;

final class PublishTweetTask implements Runnable {
	final PlayPubActivity activity;
	
	PublishTweetTask(PlayPubActivity inActivity){
		activity = inActivity;
	}

	@Override
	public final void run() {
		Message message = activity.pubHandler.obtainMessage();
		try {

			int publishStatus = PlayBiz.submitPlayRecord(AppContext.currentUser.getLoginId(),
					activity.contentEditor.getText().toString(), activity.thumbPath, activity.originImagePath,
					(activity.hidePubBox.isChecked() ? 1 : 0), activity.locationText.getText() + "",".jpg");

			if (1 == publishStatus) {
				message.what = 1;
			} else {
				message.what = 2;
			}

		} catch (AppException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		
		activity.pubHandler.sendMessage(message);
		
	}
}
