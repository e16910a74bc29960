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
		// Replaces the stored lessons of the user the query was made for with the fetched list.
		new LessonDao(task.termCode, context)
				.replaceLessons(list);
	}
}
