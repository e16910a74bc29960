/*
 * Runnable that SearchExamsTask starts on its own thread after a non-empty result.
 */
package cn.norrorel.app.biz;

final class SaveExamsTask implements Runnable {

	final SearchExamsTask task;

	SaveExamsTask(SearchExamsTask task) {
		this.task = task;
	}

	@Override
	public void run() {
	}
}
