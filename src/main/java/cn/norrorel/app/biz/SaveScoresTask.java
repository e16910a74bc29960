package cn.norrorel.app.biz;

import android.content.Context;

import cn.norrorel.app.database.GradeV2Provider;

import java.util.List;

final class SaveScoresTask implements Runnable {

	final QueryAllScoresTask task;
	private final Context context;
	private final List list;

	SaveScoresTask(QueryAllScoresTask task, Context context, List list) {
		this.task = task;
		this.context = context;
		this.list = list;
	}

	@Override
	public void run() {
		// Keyed by the service's term code as read when this thread runs, not when the query ran.
		new GradeV2Provider(context, LessonBiz.service.getTermCode())
				.save(list);
	}
}
