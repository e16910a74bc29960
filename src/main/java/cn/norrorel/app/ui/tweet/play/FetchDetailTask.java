/*
 * Runs in the background and calls ApiClient.hideTweet with the tweet id, the query and 18. A
 * non-null Response is posted to PlayActivity's loadHandler as what 7. A null response or a thrown
 * exception sends no message, so the handler hears nothing on failure.
 */
package cn.norrorel.app.ui.tweet.play;

import android.os.Message;

import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.Response;

final class FetchDetailTask implements Runnable{
	private final PlayActivity activity;
	private final long tweetId;
	private final String query;

	FetchDetailTask(PlayActivity activity, long tweetId, String query) {
		this.activity = activity;
		this.tweetId = tweetId;
		this.query = query;
	}

	@Override
	public void run() {
		try {
			final Response response = ApiClient.hideTweet(tweetId, query, 18);
			if (response != null) {
				final Message msg = activity.loadHandler.obtainMessage();
				msg.what = 7;
				msg.obj=response;
				activity.loadHandler.sendMessage(msg);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
		
}
