package cn.norrorel.app.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.NoticeBean;

import java.util.Calendar;

final class MessagePollTask implements Runnable {
	final MeeageService service;

	private final Handler handler;

	MessagePollTask(MeeageService service, Handler handler) {
		super();
		this.service = service;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// polls for as long as a user is logged in
		while (AppContext.isAccountReady()) {
			try {
				service.interval = 1000 * 60
						* AppContext.currentUser.getRemindInterval();
				int startHour = AppContext.currentUser.getStartHour();
				int startMinute = AppContext.currentUser.getStartMinute();
				int endHour = AppContext.currentUser.getEndHour();
				int endMinute = AppContext.currentUser.getEndMinute();
				Calendar start = Calendar.getInstance();
				start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
						start.get(Calendar.DAY_OF_MONTH), startHour,
						startMinute);
				Calendar end = Calendar.getInstance();
				end.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
						start.get(Calendar.DAY_OF_MONTH), endHour, endMinute);
				Calendar now = Calendar.getInstance();
				// only poll inside the user's configured time of day
				if (start.before(now) && now.before(end)) {
					int newData = ApiClient
							.getUserMessages(AppContext.currentUser.getLoginId());
					if (newData > 0) {
						Message message = handler.obtainMessage();
						NoticeBean noticeBean = new NoticeBean();
						message.what = 1;
						noticeBean.setNewData(newData);
						message.obj = noticeBean;
						handler.sendMessage(message);
					}
					Log.d("MeeageService", "Thread sleep begin");
					Thread.sleep(service.interval);
					Log.d("MeeageService", "Thread sleep end");
				} else {
					Thread.sleep(service.interval);
				}
			} catch (InterruptedException stopped) {
				// the service was destroyed
				return;
			} catch (Exception e) {
				e.printStackTrace();
				try {
					Thread.sleep(service.interval);
				} catch (InterruptedException stopped) {
					// the service was destroyed
					return;
				}
			}
		}
	}
}
