/*
 * Runnable that clears the app caches and reports through the handler with an empty message: 1 on
 * success, or -1 after logging if clearAppCaches throws, the codes ImageCacheHandler handles.
 */
package cn.norrorel.app.util;

import android.os.Handler;

import cn.norrorel.app.AppContext;

/**
 * 图片清理线程
 */
final class ImageCacheRunnable implements Runnable
{
	private final AppContext context;
	private final Handler handler;
	
	ImageCacheRunnable(AppContext context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		try {
			// 清除缓存
			context.clearAppCaches();
			handler.sendEmptyMessage(1);
		}
		catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-1);
		}
	}
}
