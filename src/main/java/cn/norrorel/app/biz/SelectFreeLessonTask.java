/*
 * Selects a course through LessonBiz.service.selectFreeCourse, passing did before cid plus the
 * flag "F". On ErrorCode.SUCCESS it reports 135 with a message and then starts
 * SaveSelectedFreeTask on a new thread. Not being logged in gives 0; blank ids, a non-success code
 * or an exception give -136.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.domain.model.ErrorCode;
import cn.norrorel.app.util.CommonUtils;

final class SelectFreeLessonTask implements Runnable {

	final LessonBiz lessonBiz;
	private final String cid;
	private final String did;
	private final Handler handler;

	SelectFreeLessonTask(LessonBiz lessonBiz, Handler handler, String cid,
			String did) {
		this.lessonBiz = lessonBiz;
		this.handler = handler;
		this.cid = cid;
		this.did = did;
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
			// Both ids must be non-blank; if either is blank, this is reported before any service
			// call.
			if (CommonUtils.isBlank(cid) || CommonUtils.isBlank(did)) {
				msg.what = -136;
				msg.obj = "初始化错误";
				handler.sendMessage(msg);
				return;
			}
			ErrorCode errorCode = LessonBiz.service.selectFreeCourse(did, cid,
					"F");
			if (errorCode == ErrorCode.SUCCESS) {
				msg.what = 135;
				msg.obj = "选课成功";
				handler.sendMessage(msg);

				new Thread(
						new SaveSelectedFreeTask(this),
						"thread#"
								+ String.valueOf(LessonBiz.class)
								+ "#selectFreeLesson#savedatabase")
						.start();

			} else {
				// Here obj is the ErrorCode itself, while the other -136 paths carry a String, so
				// the handler has to accept both.
				msg.what = -136;
				msg.obj = errorCode;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AAOBiz", "selectFreeLesson exception{" + e.getMessage()
					+ "}");
			msg.what = -136;
			msg.obj = "选择课程失败";
			handler.sendMessage(msg);
		}
	}
}
