package cn.norrorel.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.UserSession;

public class ChatMessageService extends Service {
	Handler handler = new ChatMessageHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return new ChatMessageBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		if (!AppContext.isAccountReady()) {
			AppContext.currentUser = UserSession
					.loadUserSession(getApplicationContext());
		}
		if (AppContext.isAccountReady()) {
			new Thread(new ChatLoadTask(this)).start();
		}
	}
}
