package cn.norrorel.app.service;

import android.os.Binder;

final class GetMessageBinder extends Binder {
	final GetMessageService service;

	GetMessageBinder(GetMessageService service) {
		super();
		this.service = service;
	}
}
