/*
 * Runnable that clears the DataSource and reports the outcome to the handler. It posts 1 only
 * after clear returns and -1 if clear throws, the codes ClearCourseHandler expects.
 */
package cn.norrorel.app.util;

import android.os.Handler;

import cn.norrorel.app.database.DataSource;

final class ClearCourseTask implements Runnable {

	private final DataSource courseManager;
	private final Handler handler;
	
	ClearCourseTask(DataSource courseManager, Handler handler) {
		this.courseManager = courseManager;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		try {
			courseManager.clear();
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-1);
		}
	}

}
