/*
 * Runnable that SelectSingleLessonTask starts on a new thread after a successful selection.
 */
package cn.norrorel.app.biz;

final class SaveSelectedSingleTask implements Runnable {

	final SelectSingleLessonTask task;

	SaveSelectedSingleTask(SelectSingleLessonTask task) {
		this.task = task;
	}

	@Override
	public void run() {
	}
}
