package cn.norrorel.app.service;

import android.os.Handler;
import android.os.Message;

final class ChatMessageHandler extends Handler {
	final ChatMessageService service;

	ChatMessageHandler(ChatMessageService service) {
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
