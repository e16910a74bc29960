/*
 * Runnable that SelectFreeLessonTask starts on a new thread after a successful selection.
 */
package cn.norrorel.app.biz;

final class SaveSelectedFreeTask implements Runnable {

	final SelectFreeLessonTask task;

	SaveSelectedFreeTask(SelectFreeLessonTask task) {
		this.task = task;
	}

	@Override
	public void run() {
	}
}
