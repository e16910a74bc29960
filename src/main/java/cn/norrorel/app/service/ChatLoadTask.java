package cn.norrorel.app.service;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.im.ChatClient;
import cn.norrorel.app.im.ChatClient2;

final class ChatLoadTask implements Runnable {
	final ChatMessageService service;

	ChatLoadTask(ChatMessageService service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			ChatClient.login(AppContext.currentUser.getLoginId(),
					AppContext.currentUser.getPassword());
			ChatClient2.init(service.handler);
			// Logged in: the main screen loads the friends (119).
			if (AppManagers.getHandler() != null) {
				AppManagers.getHandler().sendEmptyMessage(119);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The main screen tells that the chat server could not be reached (17).
			if (AppManagers.getHandler() != null) {
				AppManagers.getHandler().sendEmptyMessage(17);
			}
		}
	}
}
