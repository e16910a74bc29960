/*
 * Background task that deletes a tweet through CommonUtils.doServerAction and posts the outcome to
 * commentCallback with a localized text in obj. Status 1 gives what 9 with the success text. Any
 * other status, or an exception, gives what 10 with a failure text.
 */
package cn.norrorel.app.ui.tweet.play;

import android.os.Message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.CommonUtils;

final class DeleteTweetTask implements Runnable {
	final PlayDetailActivity activity;
	private final long tweetId;
	
	DeleteTweetTask(PlayDetailActivity inActivity,long inTweetId){
		activity = inActivity;
		tweetId = inTweetId;
	}

	@Override
	public final void run() {
		Message message = activity.commentCallback.obtainMessage();

		try {
			int deleteStatus = CommonUtils.doServerAction(
					1, tweetId,AppContext.currentUser.getLoginId());
			if (deleteStatus == 1) {
				message.obj = activity.getString(R.string.delete_success);
				message.what = 9;
			} else {
				message.what = 10;

				// 0 maps to not_found and -2 to no_permission; any other value, for example -1,
				// maps to delete_failed.
				switch (deleteStatus) {
				case 0:
					message.obj = activity.getString(R.string.not_found);
					break;
				case -2:
					message.obj = activity.getString(R.string.no_permission);
					break;
				default:
					message.obj = activity.getString(R.string.delete_failed);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.obj = activity.getString(R.string.delete_failed);
			message.what = 10;
		}

		activity.commentCallback.sendMessage(message);
		
	}
}
