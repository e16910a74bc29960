package cn.norrorel.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.norrorel.app.util.UiUtils;

public class UpdatePlayService extends Service {
	private final int interval = 1000 * 60;

	private UpdatePlayThread updateThread = null;

	Intent intent = null;

	public UpdatePlayService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		if (updateThread == null) {
			updateThread = new UpdatePlayThread(this);
		}
		UiUtils.showToast(getApplicationContext(), "服务被创建");
		updateThread.start();
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (updateThread != null) {
			updateThread.interrupt();
		}
		super.onDestroy();
	}

}
