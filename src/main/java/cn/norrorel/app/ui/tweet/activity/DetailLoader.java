/*
 * Background task that fetches one activity by id and reports to the detail screen's handler: what
 * 1 with the bean, 0 when nothing is found, -1 after an exception.
 */
package cn.norrorel.app.ui.tweet.activity;

import android.os.Message;

import cn.norrorel.app.biz.ActivityLoader;
import cn.norrorel.app.model.ActivityBean;

final class DetailLoader implements Runnable {

	final CampusActivityDetail detail;
	private final long activityId;

	DetailLoader(CampusActivityDetail detail, long activityId) {
		this.detail = detail;
		this.activityId = activityId;
	}

	@Override
	public final void run() {

		try {
			ActivityBean activity = ActivityLoader.loadActivity(this.activityId);
			// 没有获取到数据
			if (activity == null) {
				this.detail.handler.sendEmptyMessage(0);
				return;
			}
			// 发送消息给主线程
			Message message = this.detail.handler.obtainMessage();
			message.what = 1;
			// 封装活动实体
			message.obj = activity;
			// 发送消息给主线程加载活动
			this.detail.handler.sendMessage(message);
		} catch (Exception e) {
			// The trace is only printed; the screen learns of the failure solely through the -1
			// message.
			e.printStackTrace();
			// 意外--detailHandler没有获取数据
			this.detail.handler.sendEmptyMessage(-1);
		}

	}

}
