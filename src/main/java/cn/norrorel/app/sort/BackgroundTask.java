/*
 * AsyncTask that runs a Runnable while holding the lock on scanner.files, then reports completion
 * to the scanner's listener when one is set.
 */
package cn.norrorel.app.sort;

import android.os.AsyncTask;

final class BackgroundTask extends AsyncTask {

    final FileScanner scanner;

    private final Runnable task;

    BackgroundTask(FileScanner scanner, Runnable task) {
        this.scanner = scanner;
        this.task = task;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        synchronized (scanner.files) {
            task.run();
        }

        if (scanner.listener != null) {
            scanner.listener.onFinish();
        }

        return null;
    }
    
}
