/*
 * Shows a toast for the result codes posted by ClearCourseTask. Code 1 reports that course data
 * was cleared and -1 reports failure; any other code shows nothing.
 */
package cn.norrorel.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
final class ClearCourseHandler extends Handler {

	private final Activity activity;

	ClearCourseHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			UiUtils.showToast(activity, "清除课程数据成功");
			break;

		case -1:
			UiUtils.showToast(activity, "清除课程数据失败");
			break;
		}
	}

}
