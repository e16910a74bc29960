/*
 * Calls refreshFile on every scanned item, then reports the external storage root as scanned and
 * notifies the scanner; scanner.listener must be non-null.
 */
package cn.norrorel.app.sort;

import android.os.Environment;

final class RefreshRunnable implements Runnable {

    final FileScanner scanner;

    RefreshRunnable(FileScanner scanner) {
        this.scanner = scanner;
    }

    public final void run() {
        for (FileItem item : scanner.files) {
            scanner.refreshFile(item);
        }

        scanner.listener.onPathScanned(Environment.getExternalStorageDirectory().getAbsolutePath());
        scanner.notifyChanged();
    }
}
