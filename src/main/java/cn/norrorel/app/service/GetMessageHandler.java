package cn.norrorel.app.service;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.model.EmptyBean2;

final class GetMessageHandler extends Handler {
	final GetMessageService service;

	GetMessageHandler(GetMessageService service) {
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 0:
				service.emptyBean = (EmptyBean2) msg.obj;
			case 1:
				service.count = msg.arg1;
				break;
			}
		}
	}
}
