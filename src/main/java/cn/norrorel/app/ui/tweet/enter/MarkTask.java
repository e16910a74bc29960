/*
 * Runnable that sends a mark value for an item through EntertainmentBiz.getRecordIndexes and posts
 * the outcome to the activity's loader. It sends code 7 with the returned counts array, code 8
 * when the call returns null, and -1 on AppException. DetailHandler reads three counts from the
 * array for code 7.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.os.Message;
import android.util.Log;

import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.EntertainmentBiz;

/**
 * 进行评分的任务
 */
final class MarkTask implements Runnable {
	MarkTask(EntertainmentDetailActivity activity, int newRecord, long remark) {
		this.activity = activity;
		this.record = newRecord;
		this.id = remark;
	}

	@Override
	public void run() {
		Message message = activity.loader.obtainMessage();

		try {
			int[] result = EntertainmentBiz.getRecordIndexes(record, id);

			if (activity.isDebugMode)
				Log.d(activity.tag, "TO BE MARKED...");

			if (result != null) {
				message.what = 7;
				message.obj = result;
				if (activity.isDebugMode)
					Log.d(activity.tag, "MARK SUCCESSed");
			} else {
				message.what = 8;
				if (activity.isDebugMode)
					Log.d(activity.tag, "MARK FAILED");
			}
		} catch (AppException e) {
			e.printStackTrace();
			message.what = -1;

			if (activity.isDebugMode)
				Log.d(activity.tag, "MARK Exception");
		}

		activity.loader.sendMessage(message);
	}

	final EntertainmentDetailActivity activity;

	private final int record;

	private final long id;

}
