package cn.norrorel.app.biz;

import android.content.Context;

import cn.norrorel.app.database.LessonDao;

import java.util.List;

final class SaveSelectedLessonsTask implements Runnable {

	final QuerySelectedLessonsTask task;
	private final Context context;
	private final List list;

	SaveSelectedLessonsTask(QuerySelectedLessonsTask task, Context context,
			List list) {
		this.task = task;
		this.context = context;
		this.list = list;
	}

	@Override
	public void run() {
		// Replaces the stored lessons for the service's current term, read when this thread runs,
		// with the fetched list.
		new LessonDao(LessonBiz.service.getTermCode(), context)
				.replaceLessons(list);
	}
}
