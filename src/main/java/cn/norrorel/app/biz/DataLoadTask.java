/*
 * Runnable that saves one chat message through ChatHistoryDao on a background thread. Any
 * exception is printed and swallowed, so the caller gets no signal of failure.
 */
package cn.norrorel.app.biz;

import android.content.Context;

import cn.norrorel.app.database.ChatHistoryDao;
import cn.norrorel.app.model.ChatMessage;

/**
 * Runs on the thread started by ThreadStarter.startBackgroundLoad; it keeps the three arguments
 * only to pass them to the save call.
 */
final class DataLoadTask implements Runnable {
	private final ChatMessage loader;
	private final Context context;
	private final String path;

	DataLoadTask(ChatMessage chatMessage, Context paramContext,
			String paramString) {
		this.loader = chatMessage;
		this.context = paramContext;
		this.path = paramString;
	}

	public final void run() {
		try {
			// Argument order matches ChatHistoryDao.saveChatMessage: message, context, then path.
			ChatHistoryDao.saveChatMessage(this.loader, this.context, this.path);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
