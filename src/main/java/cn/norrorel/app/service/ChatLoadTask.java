package cn.norrorel.app.service;

import cn.norrorel.app.AppContext;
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

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
