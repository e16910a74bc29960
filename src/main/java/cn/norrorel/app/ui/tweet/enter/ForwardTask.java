/*
 * Runnable that passes its four stored values to EntertainmentBiz.deleteRecord and reports to the
 * activity's receiver handler: 1 when it returns true, -1 when it returns false, and 2 on
 * AppException. ReprintHandler decides what code 1 shows from the activity's action, and does
 * nothing for -1 or 2 beyond dismissing the loading dialog.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Message;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.EntertainmentBiz;

/**
 * 转载记录提交逻辑
 */
final class ForwardTask implements Runnable {
	ForwardTask(ActivityReprintEntertainment activity, String desc,
			String address, String lev, long eid) {
		this.activity = activity;
		this.content = desc;
		this.name = address;
		this.token = lev;
		this.id = eid;
	}

	@Override
	public void run() {

		Message message = activity.receiver.obtainMessage();
		try {
			boolean status = EntertainmentBiz.deleteRecord(content, name, token,
					id);
			if (status) {
				message.what = 1;
			} else {
				message.what = -1;
			}
		} catch (AppException e) {
			e.printStackTrace();
			message.what = 2;
		}
		activity.receiver.sendMessage(message);
	}

	final ActivityReprintEntertainment activity;

	private final String content;

	private final String name;

	private final long id;

	private final String token;

}
