/*
 * Runnable that calls the repository and reports through the handler: empty message 1 if the call
 * returns normally, or -1 after logging if it throws.
 */
package cn.norrorel.app.util;

import android.os.Handler;

import cn.norrorel.app.database.Repository;

final class ScoreClearRunnable implements Runnable {

	private final Handler handler;
	private final Repository cleaner;
	
	ScoreClearRunnable(Repository cleaner, Handler handler)
	{
		this.cleaner = cleaner;
		this.handler = handler;
	}
	
	@Override
	public final void run()
	{
		try {
			// 清除成绩缓存
			cleaner.isEmpty();
			handler.sendEmptyMessage(1);
		}
		catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-1);
		}
	}
	
}
