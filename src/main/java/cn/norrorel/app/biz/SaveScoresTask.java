/*
 * Writes a fetched grade list to local storage through GradeV2Provider.save, on the thread that
 * QueryAllScoresTask starts for it.
 */
package cn.norrorel.app.biz;

import android.content.Context;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.database.GradeV2Provider;

import java.util.List;

final class SaveScoresTask implements Runnable {

	final QueryAllScoresTask task;
	private final Context context;
	/**
	 * The same list instance the querying task also sent to its handler.
	 */
	private final List list;

	SaveScoresTask(QueryAllScoresTask task, Context context, List list) {
		this.task = task;
		this.context = context;
		this.list = list;
	}

	@Override
	public void run() {
		// Keyed by the current user, as the grade screen reads them.
		new GradeV2Provider(context, AppContext.currentUser.getLoginId())
				.save(list);
	}
}
