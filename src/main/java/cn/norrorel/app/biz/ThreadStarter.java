/*
 * Starts a DataLoadTask on a new thread to save a chat message, without waiting for it or
 * returning a handle.
 */
package cn.norrorel.app.biz;

import android.content.Context;

import cn.norrorel.app.model.ChatMessage;

/**
 * 任务加载类实现
 */
public final class ThreadStarter {
	public static void startBackgroundLoad(ChatMessage chatMessage,
			Context context, String path) {
		// Each call creates its own thread; the order of saves across calls is not guaranteed.
		new Thread(new DataLoadTask(chatMessage, context,
				path)).start();
	}
}
