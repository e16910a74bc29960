/*
 * Runnable that QuerySingleLessonsTask starts on a new thread when its fetched list has entries.
 */
package cn.norrorel.app.biz;

final class SaveSingleLessonsTask implements Runnable {

	final QuerySingleLessonsTask task;

	SaveSingleLessonsTask(QuerySingleLessonsTask task) {
		this.task = task;
	}

	@Override
	public void run() {
	}
}
