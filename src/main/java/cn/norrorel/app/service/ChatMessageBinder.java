package cn.norrorel.app.service;

import android.os.Binder;

public final class ChatMessageBinder extends Binder {
	final ChatMessageService service;

	public ChatMessageBinder(ChatMessageService service) {
		super();
		this.service = service;
	}
}
