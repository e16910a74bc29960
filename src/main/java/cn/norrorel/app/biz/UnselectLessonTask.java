/*
 * Drops a course by id through LessonBiz.service.dropCourse. When that returns ErrorCode.SUCCESS,
 * it reports 132 with a message and then starts a NoOpRunnable built with this task on a new
 * thread. Not being logged in gives 0; a blank id or any other code gives -132.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.domain.model.ErrorCode;
import cn.norrorel.app.util.CommonUtils;

final class UnselectLessonTask implements Runnable {

	final LessonBiz lessonBiz;
	private final String lessonId;
	private final Handler handler;

	UnselectLessonTask(LessonBiz lessonBiz, Handler handler, String lessonId) {
		this.lessonBiz = lessonBiz;
		this.handler = handler;
		this.lessonId = lessonId;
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
			if (CommonUtils.isBlank(lessonId)) {
				msg.what = -132;
				msg.obj = "初始化错误";
				handler.sendMessage(msg);
				return;
			}
			// equals is called on the returned code, so a null result throws, and the catch
			// reports -132 with its own message.
			if (LessonBiz.service.dropCourse(lessonId).equals(
					ErrorCode.SUCCESS)) {
				msg.what = 132;
				msg.obj = "退选成功";
				handler.sendMessage(msg);
				new Thread(
						new NoOpRunnable(this),
						"thread#"
								+ String.valueOf(LessonBiz.class)
								+ "#querySelectedLessons#unselectLesson")
						.start();
			} else {
				// 退选失败
				msg.what = -132;
				msg.obj = "退选失败";
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AAOBiz", "querySelectedLessons exception{" + e.getMessage()
					+ "}");
			msg.what = -132;
			msg.obj = "获取课程数据失败";
			handler.sendMessage(msg);
		}
	}
}
