/*
 * Worker thread that clears the application's web cache off the calling thread and reports the
 * result through the given Handler: message what 1 on success, -1 if clearWebCache throws.
 */
package cn.norrorel.app.util;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.AppContext;

/**
 * 数据清理线程
 */
final class DataClearThread extends Thread
{
	private final Handler handler;
	private final AppContext context;
	
	DataClearThread(AppContext context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public final void run() 
	{
		Message message = new Message();
		try {
			context.clearWebCache();
			message.what = 1;
		}
		catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
		}
		handler.sendMessage(message);
	}
}
