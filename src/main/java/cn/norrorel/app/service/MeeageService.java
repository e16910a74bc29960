package cn.norrorel.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.UserSession;

public class MeeageService extends Service {

	private final String tag = "MeeageService";

	private final boolean flagTrue = true;

	private final boolean flagTrue2 = true;

	int interval = 1000 * 60 * 5;

	private Thread pollThread = null;

	@Override
	public IBinder onBind(Intent intent) {
		return new MeeageBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(tag, "boot completed created service");
		if (!AppContext.isAccountReady()) {
			AppContext.currentUser = UserSession
					.loadUserSession(getApplicationContext());
		}
		if (AppContext.isAccountReady()) {
			Log.d(tag, "user[" + AppContext.currentUser + "]");
			MeeageHandler handler = new MeeageHandler(this);

			pollThread = new Thread(new MessagePollTask(this, handler));
			pollThread.start();
		}
	}

	@Override
	public void onDestroy() {
		// stops the poll, e.g. when the user logs out
		if (pollThread != null) {
			pollThread.interrupt();
		}
		super.onDestroy();
	}

}
