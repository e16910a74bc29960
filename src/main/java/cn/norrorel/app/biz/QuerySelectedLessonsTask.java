/*
 * Fetches the selected courses through LessonBiz.service, reports them as what 130, and stores a
 * non-empty list with SaveSelectedLessonsTask, which reads termCode from this task as the
 * LessonDao key. Not being logged in gives 0. The exception path also sends what 130, so the
 * handler tells the cases apart by whether obj is a List or a String.
 */
package cn.norrorel.app.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.util.CommonUtils;

import java.util.List;

final class QuerySelectedLessonsTask implements Runnable {

	final LessonBiz lessonBiz;
	private final Context context;
	private final Handler handler;
	/**
	 * Package-visible so that the saving task can read it.
	 */
	final String termCode;

	QuerySelectedLessonsTask(LessonBiz lessonBiz, Handler handler,
			String termCode, Context context) {
		this.lessonBiz = lessonBiz;
		this.handler = handler;
		this.termCode = termCode;
		this.context = context;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		try {
			if (!LessonBiz.isServiceReady()) {
				msg.what = 0;
				msg.obj = "当前未登录到教务处系统";
				handler.sendMessage(msg);
				return;
			}
			List list = LessonBiz.service.getSelectedCourses();
			msg.what = 130;
			msg.obj = list;
			handler.sendMessage(msg);

			// 将课程列表保存到数据库
			if (!CommonUtils.isBlank(termCode)
					&& !list.isEmpty()) {
				// Saves under the user key the caller gave (termCode), where the local read looks.
				new Thread(
						new SaveSelectedLessonsTask(this, context, list),
						"thread#"
								+ String.valueOf(LessonBiz.class)
								+ "#querySelectedLessons#savedatabase").start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AAOBiz", "querySelectedLessons exception{"
					+ e.getMessage() + "}");
			msg.what = 130;
			msg.obj = "获取课程数据失败";
			handler.sendMessage(msg);
		}
	}
}
