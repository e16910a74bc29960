/*
 * Loads one page for PlayActivity in the background. It calls PlayBiz.loadPlayDetail with the
 * page, a fixed 6, the keyword, the count, the app context and a flag, then posts the outcome to
 * the given handler. Success sends what 1 with the ListHolderFour in obj and its item count in
 * arg1. NoDataException sends what 4, and any other failure, including a null result, sends what
 * -1 with the exception in obj.
 */
package cn.norrorel.app.ui.tweet.play;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.biz.PlayBiz;
import cn.norrorel.app.exception.NoDataException;
import cn.norrorel.app.model.ListHolderFour;

/**
 * 
 * 异步加载动态数据
 * 
 */
final class PubTask implements Runnable {
	private final PlayActivity activity;
	private final Handler handler;
	private final int mode;
	private final int page;
	private final String keyword;
	private final int count;

	PubTask(PlayActivity activity, Handler handler, final int mode, final int page, final String keyword, final int count) {
		this.activity = activity;
		this.handler = handler;
		this.mode = mode;
		this.page = page;
		this.keyword = keyword;
		this.count = count;
	}

	@Override
	public final void run() {
		final Message msg = handler.obtainMessage();
		// True for modes 1, 2 and 3, and false for any other value, for example 0.
		boolean isreturn = (this.mode == 2) || (this.mode == 3) || (this.mode == 1);
		try {
			final ListHolderFour item = PlayBiz.loadPlayDetail(this.page,
					6, this.keyword, this.count, activity.appContext, isreturn);

			if (item == null) {
				// Turning a null result into an exception sends it through the what -1 branch,
				// with a NullPointerException as obj.
				throw new NullPointerException();
			} else {
				msg.what = 1;
				msg.obj = item;
				msg.arg1 = item.getItems().size();
			}
		} catch (Exception e) {
            if(activity.logEnabled){
				e.printStackTrace();
			}
			if (e instanceof NoDataException){
				msg.what = 4;
				if(activity.logEnabled){
					Log.d("PlayActivity", "No Data");
				}
			}else{
			    msg.what = -1;
			    msg.obj = e;		
			}
		}
		// Set after the try so all three outcomes carry the mode, letting the receiver tell which
		// load finished.
		msg.arg2 = this.mode;
		handler.sendMessage(msg);
	}
}
