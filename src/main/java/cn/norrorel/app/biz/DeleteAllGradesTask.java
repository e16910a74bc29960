/*
 * Background job that checks the user name, builds a GradeV2Provider for that user and calls its
 * isEmpty, then reports to the handler: what 128 once that call returns, or -128 with a message
 * string on a blank name or any exception.
 */
package cn.norrorel.app.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.database.GradeV2Provider;
import cn.norrorel.app.util.CommonUtils;

final class DeleteAllGradesTask implements Runnable {

	final LessonBiz lessonBiz;
	private final Context context;
	private final Handler handler;
	private final String userName;

	DeleteAllGradesTask(LessonBiz lessonBiz, Handler handler,
			String userName, Context context) {
		this.lessonBiz = lessonBiz;
		this.handler = handler;
		this.userName = userName;
		this.context = context;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		try {
			// A blank user name never reaches the provider, and it is reported with the same code
			// the exception path uses.
			if (CommonUtils.isBlank(userName)) {
				msg.what = -128;
				msg.obj = "初始化错误(非法的用户名)";
				handler.sendMessage(msg);
			} else {
				new GradeV2Provider(context, userName).isEmpty();
				msg.what = 128;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AAOBiz",
					"deleteAllGradeData exception{" + e.getMessage() + "}");
			msg.what = -128;
			msg.obj = "删除数据异常";
			handler.sendMessage(msg);
		}
	}
}
