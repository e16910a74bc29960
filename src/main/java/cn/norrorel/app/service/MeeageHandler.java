package cn.norrorel.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.model.NoticeBean;

final class MeeageHandler extends Handler {
	final MeeageService service;

	MeeageHandler(MeeageService service) {
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {

		case 1:
			if (msg.obj != null) {
				Log.d("MeeageService", "Thread ["
						+ Thread.currentThread().getName() + "] receive ["
						+ msg.obj.toString() + "] messages");
				Context appContext = service.getApplicationContext();
				NoticeBean noticeBean = (NoticeBean) msg.obj;
				if (AppContext.isAccountReady() || noticeBean == null) {
					Intent intent = new Intent(
							"cn.norrorel.app.receiver.MessageReceiver");
					intent.putExtra("newData", noticeBean.getNewData());
					appContext.sendBroadcast(intent);
					return;
				}
			}
			break;
		}
	}

}
