/*
 * Looks up exam schedules for a keyword through the shared LessonBiz.service and reports them as
 * what 129; a non-empty result also starts SaveExamsTask on a new thread. Not being logged in
 * gives 0, while a blank keyword, a null result or any exception gives -129 with a message string.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.util.CommonUtils;

import java.util.List;

final class SearchExamsTask implements Runnable {

	final LessonBiz lessonBiz;
	private final String keyword;
	private final Handler handler;

	SearchExamsTask(LessonBiz lessonBiz, Handler handler, String keyword) {
		this.lessonBiz = lessonBiz;
		this.handler = handler;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		Thread
				.currentThread()
				.setName(
						"thread#" + String.valueOf(LessonBiz.class)
								+ "#searchExams");
		Message msg = handler.obtainMessage();
		try {
			if (!LessonBiz.isServiceReady()) {
				msg.what = 0;
				msg.obj = "当前未登录到教务处系统";
				handler.sendMessage(msg);
				return;
			}
			// The login check runs first, so a blank keyword while logged out is reported as 0,
			// not -129.
			if (CommonUtils.isBlank(keyword)) {
				msg.what = -129;
				msg.obj = "输入不能为空";
				handler.sendMessage(msg);
				return;
			}
			List list = LessonBiz.service.getExamSchedule(keyword);
			// An empty list still counts as success and is sent as 129, just without a save
			// thread; only null means no data.
			if (list != null) {
				msg.what = 129;
				msg.obj = list;
				handler.sendMessage(msg);
				if (!list.isEmpty()) {
					new Thread(
							new SaveExamsTask(this),
							"thread#" + String.valueOf(LessonBiz.class)
									+ "#searchExams#savedatabase")
							.start();
				}
			} else {
				msg.what = -129;
				msg.obj = "没有数据";
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AAOBiz", "queryAllScores exception{" + e.getMessage() + "}");
			msg.what = -129;
			msg.obj = "查询失败";
			handler.sendMessage(msg);
		}
	}
}
