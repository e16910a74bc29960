/*
 * Runnable that QueryFreeLessonsTask starts on a new thread when its fetched list is non-empty.
 */
package cn.norrorel.app.biz;

final class SaveFreeLessonsTask implements Runnable {

	final QueryFreeLessonsTask task;

	SaveFreeLessonsTask(QueryFreeLessonsTask task) {
		this.task = task;
	}

	@Override
	public void run() {
	}
}
