/*
 * Selects a course through LessonBiz.service.selectPlanCourse with did, cid and the flag "N". It
 * reports 135 on ErrorCode.SUCCESS and then starts SaveSelectedSingleTask on a new thread. Not
 * being logged in gives 0; blank ids, any other code or an exception give -135.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.domain.model.ErrorCode;
import cn.norrorel.app.util.CommonUtils;

final class SelectSingleLessonTask implements Runnable {

	final LessonBiz lessonBiz;
	private final String cid;
	private final String did;
	private final Handler handler;

	SelectSingleLessonTask(LessonBiz lessonBiz, Handler handler, String cid,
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
			if (CommonUtils.isBlank(cid) || CommonUtils.isBlank(did)) {
				msg.what = -135;
				msg.obj = "初始化错误";
				handler.sendMessage(msg);
				return;
			}
			ErrorCode errorCode = LessonBiz.service.selectPlanCourse(did, cid, "N");
			if (errorCode == ErrorCode.SUCCESS) {
				// This is the same success code SelectFreeLessonTask uses, so what alone does not
				// tell the two apart; their failure codes do differ (-135 here, -136 there).
				msg.what = 135;
				msg.obj = "选课成功";
				handler.sendMessage(msg);

				new Thread(
						new SaveSelectedSingleTask(this),
						"thread#"
								+ String.valueOf(LessonBiz.class)
								+ "#selectSingleLesson#savedatabase")
						.start();

			} else {
				// obj is the ErrorCode here but a String on the other -135 paths.
				msg.what = -135;
				msg.obj = errorCode;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AAOBiz", "selectSingleLesson exception{" + e.getMessage()
					+ "}");
			msg.what = -135;
			msg.obj = "选择课程失败";
			handler.sendMessage(msg);
		}
	}
}
