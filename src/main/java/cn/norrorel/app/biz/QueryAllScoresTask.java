/*
 * Fetches all grades through the shared LessonBiz.service, sends them to the handler as what 126
 * and, when the list has entries, starts SaveScoresTask on its own thread to store them. Not being
 * logged in gives what 0, and an exception gives -126.
 */
package cn.norrorel.app.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

final class QueryAllScoresTask implements Runnable {

	final LessonBiz lessonBiz;
	private final Context context;
	private final Handler handler;

	QueryAllScoresTask(LessonBiz lessonBiz, Handler handler, Context context) {
		this.lessonBiz = lessonBiz;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void run() {
		Thread.currentThread().setName(
				"thread#" + String.valueOf(LessonBiz.class)
						+ "#queryAllScores");
		Message msg = handler.obtainMessage();
		try {
			if (!LessonBiz.isServiceReady()) {
				msg.what = 0;
				msg.obj = "当前未登录到教务处系统";
				handler.sendMessage(msg);
				return;
			}
			// The same list instance is handed both to the handler and to the saving thread, so
			// the two threads hold one object.
			List list = LessonBiz.service.getGrades();
			msg.what = 126;
			msg.obj = list;
			handler.sendMessage(msg);
			// 存入数据库
			if (!list.isEmpty()) {
				new Thread(new SaveScoresTask(this, context, list),
						"thread#" + String.valueOf(LessonBiz.class)
								+ "#queryAllScores#savedatabase").start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AAOBiz", "queryAllScores exception{" + e.getMessage() + "}");
			msg.what = -126;
			msg.obj = "获取成绩数据失败";
			handler.sendMessage(msg);
		}
	}
}
