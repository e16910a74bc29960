/*
 * Loads the grades stored locally for a user through GradeV2Provider.load and hands the list to
 * the handler as what 127; a blank user name or any exception yields -127 with a message string
 * instead.
 */
package cn.norrorel.app.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.database.GradeV2Provider;
import cn.norrorel.app.util.CommonUtils;

import java.util.List;

final class GetLocalDataTask implements Runnable {

	final LessonBiz lessonBiz;
	private final Context context;
	private final Handler handler;
	private final String userName;

	GetLocalDataTask(LessonBiz lessonBiz, Handler handler, String userName,
			Context context) {
		this.lessonBiz = lessonBiz;
		this.handler = handler;
		this.userName = userName;
		this.context = context;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		try {
			// Checked before anything else, so the provider is never built for a blank name.
			if (CommonUtils.isBlank(userName)) {
				msg.what = -127;
				msg.obj = "初始化错误(非法的用户名)";
				handler.sendMessage(msg);
			} else {
				// The list goes into msg.obj exactly as load returns it, with no copy or null
				// check here.
				List list = new GradeV2Provider(context, userName)
						.load();
				msg.what = 127;
				msg.obj = list;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AAOBiz", "getDataFromLocal exception{" + e.getMessage()
					+ "}");
			msg.what = -127;
			msg.obj = "获取数据异常";
			handler.sendMessage(msg);
		}
	}
}
