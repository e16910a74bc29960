/*
 * Background loader for one page of a tweet's comments that fetches up to six items through
 * PlayBiz and posts them to a DetailHandler. Success is what 5 with the list in obj and its item
 * count in arg1; failure is what 6 with the exception in obj. arg2 carries the request type in
 * both cases.
 */
package cn.norrorel.app.ui.tweet.play;

import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.PlayBiz;
import cn.norrorel.app.model.ListHolderThree;

final class CommentListLoadTask implements Runnable {
	final PlayDetailActivity activity;
	private final int page,type;
	private final long tweetId;
	private final DetailHandler handler;
	
	CommentListLoadTask(final PlayDetailActivity inActivity,final DetailHandler inHandler,final int inType,final int inPage,final long inTweetId){
		activity = inActivity;
		handler = inHandler;
		type = inType;
		page = inPage;
		tweetId = inTweetId;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		
		// extra is true for types 1, 2 and 3; any other type loads without it.
		final boolean extra = (type == 2) || (type == 3) || (type == 1);
		try {					
			// Page size 6 matches DetailHandler's rule that an arg1 below 6 means the last page
			// and exactly 6 means more may follow.
			ListHolderThree list = PlayBiz.loadPlayComments(page, 6, tweetId, activity.appContext, extra);
			// A null list or null item list is turned into a failure, so what 5 never arrives
			// without items.
			if(list==null||list.getItems()==null){
				throw AppException.wrap(new Exception());
			}
			msg.what = 5;
			msg.obj = list;
			msg.arg1 = list.getItems().size();
			
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 6;
			msg.obj = e;
		}
		
		msg.arg2=type;
		
		handler.sendMessage(msg);
		
	}
}
