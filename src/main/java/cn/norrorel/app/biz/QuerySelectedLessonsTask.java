package cn.norrorel.app.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.util.CommonUtils;

import java.util.List;

/**
 * Fetches selected lessons. Reports 0 when not logged in, 130 with the list, and also 130 with a
 * String on exception, so handlers of 130 must check obj's type.
 */
final class QuerySelectedLessonsTask implements Runnable {

	final LessonBiz lessonBiz;
	private final Context context;
	private final Handler handler;
	private final String termCode;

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
			List list = LessonBiz.service.querySelectedLessons();
			msg.what = 130;
			msg.obj = list;
			handler.sendMessage(msg);

			// 将课程列表保存到数据库
			if (!CommonUtils.isBlank(termCode)
					&& termCode.equals(LessonBiz.service.getTermCode())
					&& !list.isEmpty()) {
				// Saves only when termCode is non-blank, equals the service's current term and the
				// list is non-empty, so a caller asking with another term writes nothing.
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
