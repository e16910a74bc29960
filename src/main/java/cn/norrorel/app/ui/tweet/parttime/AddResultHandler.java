/*
 * Shows the outcome of AddContactTask as a toast on the thread this handler was created on. what 1
 * shows a success message and what -1 shows a failure message that mentions the SD card; other
 * codes show nothing.
 */
package cn.norrorel.app.ui.tweet.parttime;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.util.UiUtils;

final class AddResultHandler extends Handler {
	final PartTimeJobDetailActivity activity;

	AddResultHandler(PartTimeJobDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			UiUtils.showToast(activity.appContext, "添加成功");
			break;
		case -1:
			UiUtils.showToast(activity.appContext, "添加失败,请检查是否挂载SD CARD");
		}
	}

}
