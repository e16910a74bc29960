/*
 * Fetches the detail of the activity's job on a worker thread and posts it to the activity's
 * handler as what 1. When the fetch fails or returns null, it posts what 2 with the AppException
 * instead.
 */
package cn.norrorel.app.ui.tweet.parttime;

import android.os.Message;

import cn.norrorel.app.model.DetailParttimeJob;
import cn.norrorel.app.AppException;
import cn.norrorel.app.biz.PartTimeJobBiz;

final class JobDetailLoader implements Runnable {
	final PartTimeJobDetailActivity activity;

	JobDetailLoader(PartTimeJobDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message message = this.activity.handler.obtainMessage();

		try {
			DetailParttimeJob detail = PartTimeJobBiz.loadPartTimeJobDetail(
					this.activity.job.getJobId(), this.activity.appContext);
			if (detail == null) {
				throw AppException.wrap(new Exception());
			}

			// Attaching the list item lets JobDetailHandler read the title and publish date from
			// the detail.
			detail.setSimpleParttimeJob(this.activity.job);
			message.what = 1;
			message.obj = detail;
		} catch (AppException e) {
			e.printStackTrace();
			message.what = 2;
			message.obj = e;
		}

		this.activity.handler.sendMessage(message);
	}
}
