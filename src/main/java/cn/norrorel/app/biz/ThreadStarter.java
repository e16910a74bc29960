package cn.norrorel.app.biz;

import android.content.Context;

import cn.norrorel.app.model.ChatMessage;

/**
 * 任务加载类实现
 */
public final class ThreadStarter {
	/**
	 * Saves the chat message on a new thread; errors are only printed.
	 */
	public static void startBackgroundLoad(ChatMessage paramChatMessage,
			Context paramContext, String paramString) {
		new Thread(new DataLoadTask(paramChatMessage, paramContext,
				paramString)).start();
	}
}
