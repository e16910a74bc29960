/*
 * Fetches the course list from getFreeCourses through the shared LessonBiz.service and reports it
 * as what 133. For a non-empty list it also starts SaveFreeLessonsTask on a new thread. Not being
 * logged in gives 0, and an exception gives -133 with a message.
 */
package cn.norrorel.app.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

final class QueryFreeLessonsTask implements Runnable {

	final LessonBiz lessonBiz;
	private final Context context;
	private final Handler handler;

	QueryFreeLessonsTask(LessonBiz lessonBiz, Handler handler, Context context) {
		this.lessonBiz = lessonBiz;
		this.handler = handler;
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
			List list = LessonBiz.service.getFreeCourses(context);
			msg.what = 133;
			msg.obj = list;
			handler.sendMessage(msg);
			if (!list.isEmpty()) {
				// The saver receives only this task, not the fetched list.
				new Thread(
						new SaveFreeLessonsTask(this),
						"thread#"
								+ String.valueOf(LessonBiz.class)
								+ "#queryFreeSelectLessons#savedatabase")
						.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AAOBiz", "querySelectedLessons exception{"
					+ e.getMessage() + "}");
			msg.what = -133;
			msg.obj = "获取课程数据失败";
			handler.sendMessage(msg);
		}
	}
}
