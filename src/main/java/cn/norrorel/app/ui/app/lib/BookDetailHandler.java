/*
 * Handles results posted to BookDetail's handler. For each matched what value with a non-null obj
 * it shows a toast. For 137 it also retries loginAndContinue for the same book, and for 139 it
 * formats obj as a yyyy-MM-dd Date and closes through onDestroy. Messages with a null obj or an
 * unmatched what are ignored.
 */
package cn.norrorel.app.ui.app.lib;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

final class BookDetailHandler extends Handler {
	BookDetailHandler(BookDetail activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {

		switch (message.what) {
		case 137:
			if (null != message.obj) {

				UiUtils.showToast(activity, (String) message.obj);
				// The retry needs a session; bookInfo's id must be non-null for toString().
				if (activity.session != null)
					activity.loginAndContinue(this.activity.bookInfo.getCode(), this.activity.bookInfo.getId().toString());
			}
			break;
		case -137:
			if (null != message.obj) {

				UiUtils.showToast(activity, (String) message.obj);
			}
			break;
		case 0:
			if (null != message.obj) {

				UiUtils.showToast(activity, (String) message.obj);
			}
			break;
		case 139:
			if (null != message.obj) {
				
				// For this case obj is cast to Date, not String.
				UiUtils.showToast(activity, "续借成功,下次归还时间为:"+new SimpleDateFormat("yyyy-MM-dd").format((Date) message.obj));
				activity.onDestroy();
			}
			break;
		case -139:
			if (null != message.obj) {

				UiUtils.showToast(activity, (String) message.obj);
			}
			break;
		}
	}

	final BookDetail activity;
}
